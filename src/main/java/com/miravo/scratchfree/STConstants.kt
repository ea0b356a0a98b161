/*
 * Holds app-wide constants: resource ids that pick lesson and title text sizes for pad or phone
 * layouts, plus the fixed privacy-policy and contact texts.
 */
package com.miravo.scratchfree

object STConstants {
    /**
     * These are dimension resource ids, not pixel sizes, so a caller must resolve them through
     * Resources before use.
     */
    val padTextSize = R.dimen.list_view_lesson_text_size_pad;
    val phoneTextSize = R.dimen.list_view_lesson_text_size_phone;
    /**
     * Title sizes mirror the lesson pair above, again split by pad and phone.
     */
    val padTitleTextSize = R.dimen.list_view_title_text_size_pad;
    val phoneTitleTextSize = R.dimen.list_view_title_text_size_phone;

    /** 隐私政策 */
    val privacyMessage = "此政策适用于由示例软件公司（下称“开发者”或“我们”）在“Scratch中文教程”应用（下称“本应用”）中对客户隐私的处理。\n" +
            "\n" +
            "个人信息：\n" +
            "本应用不会收集、传输任何个人身份识别信息。\n" +
            "\n" +
            "技术信息:\n" +
            "本应用不会存储任何技术信息。但是我们保留在今后版本中收集相关技术信息以为您提供更好服务的权利。届时我们会更新本协议。\n" +
            "\n" +
            "第三方服务:\n" +
            "本应用使用了阿里云提供的媒体播放服务，该媒体播放服务是用于播放付费流媒体内容。请至阿里云官网：https://cn.aliyun.com，查看其相关隐私政策。\n" +
            "本应用集成了华为HMS Core和AG Connect SDK, 该SDK为华为联运应用必须集成部分，并且负责本应用的付费购买过程。请参考华为官方隐私政策及声明：https://developer.huawei.com/consumer/cn/doc/app/86741055。\n" +
            "\n" +
            "报告违反或获取更多信息:\n" +
            "如果您希望报告任何违反本协议的情况或需要获取更多关于本应用的信息，请发送邮件到 contact@studio.example"

    /** 联系方式 */
    val contactInfoMessage = "公众号：示例账号\n" +
            "邮箱：contact@studio.example\n" +
            ""

}
