/*
 * Loads the app's bundled course and reference data once at process start and keeps it in static
 * fields on the companion object. onCreate first stores the application and context and sets up
 * the preference store, then runs two readers that parse raw JSON resources. The course reader
 * builds a course → chapter → lesson tree with back-pointers, then builds bundles by matching
 * course ids, then collects the distinct purchase ids. The reference reader produces flat category
 * and block arrays. Other code reads these fields, which throw if read before onCreate has
 * finished.
 */
package com.miravo.scratchfree

import android.app.Application
import android.content.Context
import com.miravo.scratchfree.AVP.STAliyunStsManager
import com.miravo.scratchfree.data.STBundle
import com.miravo.scratchfree.data.STChapter
import com.miravo.scratchfree.data.STCourse
import com.miravo.scratchfree.data.STLesson
import com.miravo.scratchfree.data.STRefScratchBlock
import com.miravo.scratchfree.data.STRefScratchCategory
import com.miravo.scratchfree.data.eSTLessonUnlockMethod
import com.miravo.scratchfree.data.eSTRefScratchCategory
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream

class STApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // appContext must be set before the two readers run, because both open their resource
        // through it. Reading a lateinit field before it is set throws
        // UninitializedPropertyAccessException.
        appInstance = this
        appContext = applicationContext
        STPreferenceManager.sharedPref = getSharedPreferences("ScratchFreePrefs", MODE_PRIVATE)
        STPreferenceManager.context = applicationContext
        // Parsing runs synchronously during startup. A missing key, a wrong type or an unknown
        // enum name throws and aborts onCreate.
        readFromCoursesJson()
        readFromScratchReferencesJson()
    }

    companion object {
        /**
         * With private set, only code in this companion can replace these arrays. Each reader
         * assigns them only after its loops have finished without error.
         */
        lateinit var appCourses: Array<STCourse>
            private set

        lateinit var appBundles: Array<STBundle>
            private set

        lateinit var appRefScratchCategories: Array<STRefScratchCategory>
            private set

        lateinit var appRefScratchBlocks: Array<STRefScratchBlock>
            private set

        lateinit var appAllowedHuaweiProductIds: ArrayList<String>
            private set

        /**
         * This field has a public setter and is assigned here only by RetrieveSts. Reading it
         * before that call throws.
         */
        lateinit var stsManager: STAliyunStsManager

        lateinit var appInstance: STApplication
            private set

        lateinit var appContext: Context
            private set

        fun readFromCoursesJson() {
            val courses = ArrayList<STCourse>()
            val bundles = ArrayList<STBundle>()

            // getJsonDataFromAsset returns null on IOException, so the !! turns an unreadable
            // resource into an immediate NullPointerException.
            val json = getJsonDataFromAsset(R.raw.courses, appContext)
            val jsonParser = JSONObject(json!!)

            // optJSONArray returns null when the key is absent or is not an array, and the !!
            // makes the "courses" array required.
            val coursesJson: JSONArray = jsonParser.optJSONArray("courses")!!
            val coursesJsonLen = coursesJson.length()
            for (coursesIndex in 0 until coursesJsonLen) {
                val courseData = coursesJson.getJSONObject(coursesIndex)

                val courseName = courseData.getString("name")
                val courseID = courseData.getString("id")
                val huaweiIAPId = courseData.getString("huaweiInAppPurchaseId")
                val appIcon = courseData.getString("appIcon")
                val appCover = courseData.getString("appCover")
                val banner = courseData.getString("banner")
                val trailer = courseData.getString("trailer")
                val category = courseData.getString("category")
                // One lesson with a non-empty localVideoName anywhere in the course is enough to
                // set this. For example, one such lesson among 20 gives true.
                var hasCourseVideo = false

                val chapters = ArrayList<STChapter>()

                val chaptersJson = courseData.getJSONArray("chapters")
                val chaptersLen = chaptersJson.length()
                for (chaptersIndex in 0 until chaptersLen) {
                    val chapterJson = chaptersJson.getJSONObject(chaptersIndex)

                    val chapterName = chapterJson.getString("name")
                    // Ids come from array positions, not from the JSON. Chapter 2 of course "c1"
                    // becomes "c1_2", and lesson 0 in that chapter becomes "c1_2_0".
                    val chapterID = "${courseID}_$chaptersIndex"
                    val chapterImg = chapterJson.getString("chapterImg")
                    val lessonsJson = chapterJson.getJSONArray("lessons")
                    var lessons = ArrayList<STLesson>()

                    val lessonsLen = lessonsJson.length()
                    for (lessonIndex in 0 until lessonsLen) {
                        val lessonJson = lessonsJson.getJSONObject(lessonIndex)

                        val lessonName = lessonJson.getString("name")
                        val lessonID = "${chapterID}_$lessonIndex"
                        val videoName = lessonJson.getString("localVideoName")
                        if (videoName.isNotEmpty())
                            hasCourseVideo = true
                        val aliyunVideoId = lessonJson.getString("aliyunVideoId")
                        // valueOf needs the exact enum constant name and throws
                        // IllegalArgumentException for any other string.
                        val unlockMethod = eSTLessonUnlockMethod.valueOf(lessonJson.getString("unlockMethod"))

                        lessons.add(STLesson(lessonName, lessonID, videoName, aliyunVideoId, unlockMethod))
                    }

                    val chapter = STChapter(chapterName, chapterID, chapterImg, lessons.toTypedArray())
                    // The chapter can only be built once its lessons array exists, so each
                    // lesson's parent link is filled in afterwards. The same pattern links
                    // chapters to their course below.
                    lessons.forEach { it.parentChapter = chapter }
                    chapters.add(chapter)
                }

                val course = STCourse(courseName, courseID, huaweiIAPId, appIcon, appCover, banner, trailer, category, chapters.toTypedArray(), hasCourseVideo)
                // Create parent course pointer for the chapters
                chapters.forEach { it.parentCourse = course }
                courses.add(course)
            }

            val bundlesJson = jsonParser.optJSONArray("bundles")
            val bundlesLen = bundlesJson!!.length()
            for (bundlesIndex in 0 until bundlesLen) {
                val bundleJson = bundlesJson.getJSONObject(bundlesIndex)

                val bundleName = bundleJson.getString("name")
                val bundleId = bundleJson.getString("id")
                val huaweiIAPId = bundleJson.getString("huaweiInAppPurchaseId")
                val showInShop = bundleJson.getBoolean("showInShop")

                val includedCourseIds = bundleJson.getJSONArray("includedCourseIDs")
                val includedCourses = ArrayList<STCourse>()
                for (courseIndex in 0 until includedCourseIds.length()) {
                    val courseID = includedCourseIds.getString(courseIndex)
                    // Find the course object with the matching ID
                    val course: STCourse = courses.first(){ courseID == it.id }
                    includedCourses.add(course)
                }

                val bundle = STBundle(bundleName, bundleId, includedCourses.toTypedArray(), huaweiIAPId, showInShop)
                bundles.add(bundle)
            }

            // If anything above threw, these are never assigned, so earlier values stay or the
            // fields stay uninitialized.
            appCourses = courses.toTypedArray()
            appBundles = bundles.toTypedArray()

            // Collect the distinct HuaWei product ids of all courses and bundles
            appAllowedHuaweiProductIds = ArrayList()
            // The ids are deduplicated by linear contains checks and kept in first-seen order,
            // courses before bundles. For example, two courses with "p1" and a bundle with "p2"
            // give ["p1", "p2"].
            for (course in appCourses) {
                if (!appAllowedHuaweiProductIds.contains(course.huaweiInAppPurchaseId))
                    appAllowedHuaweiProductIds.add(course.huaweiInAppPurchaseId)
            }
            for (bundle in appBundles) {
                if (!appAllowedHuaweiProductIds.contains(bundle.huaweiInAppPurchaseId))
                    appAllowedHuaweiProductIds.add(bundle.huaweiInAppPurchaseId)
            }
        }

        fun readFromScratchReferencesJson() {
            val refCategories = ArrayList<STRefScratchCategory>()
            val refBlocks = ArrayList<STRefScratchBlock>()

            val json = getJsonDataFromAsset(R.raw.scratchreferences, appContext)
            val jsonParser = JSONObject(json!!)

            val categoriesJson: JSONArray = jsonParser.optJSONArray("categories")!!
            val categoriesJsonLen = categoriesJson.length()
            for (categoriesIndex in 0 until categoriesJsonLen) {
                val categoryData = categoriesJson.getJSONObject(categoriesIndex)

                val name = categoryData.getString("name")
                val category = eSTRefScratchCategory.valueOf(categoryData.getString("category"))
                val sprite = categoryData.getString("sprite")
                val isExtension = categoryData.getBoolean("isExtension")

                val refCategory = STRefScratchCategory(name, category, sprite, isExtension)

                refCategories.add(refCategory)
            }

            // The "blocks" array is required in the same way as "categories".
            val blocksJson: JSONArray = jsonParser.optJSONArray("blocks")!!
            val blocksJsonLen = blocksJson.length()
            for (blocksIndex in 0 until blocksJsonLen) {
                val blockData = blocksJson.getJSONObject(blocksIndex)

                val name = blockData.getString("name")
                val category = eSTRefScratchCategory.valueOf(blockData.getString("category"))
                val sprite = blockData.getString("sprite")
                val rowHeight = blockData.getInt("rowHeight")
                // The JSON key is "htmlUrl", and its value is passed on as htmlName.
                val htmlName = blockData.getString("htmlUrl")

                // The constructor takes rowHeight and htmlName before sprite, which is not the
                // order the values are read from the JSON.
                val refBlock = STRefScratchBlock(name, category, rowHeight, htmlName, sprite)

                refBlocks.add(refBlock)
            }

            // Both arrays are published together, only after both loops have succeeded.
            appRefScratchCategories = refCategories.toTypedArray()
            appRefScratchBlocks = refBlocks.toTypedArray()
        }

        /**
         * This returns the negation of the is_portrait resource boolean for the current
         * configuration. Before appContext is set, it returns false instead of throwing.
         */
        fun IsPad(): Boolean {
            if (this::appContext.isInitialized) {
                return !appContext.resources.getBoolean(R.bool.is_portrait)
            }
            return false
        }

        private fun getJsonDataFromAsset(id: Int, context: Context): String? {
            val jsonString: String = try {
                // Only IOException is caught and mapped to null. Any other exception from opening
                // or reading the resource propagates to the caller.
                val inputStream: InputStream = context.resources.openRawResource(id)
                // use closes the reader even when readText throws. The whole resource is read into
                // one string, decoded as UTF-8, the default charset of Kotlin's bufferedReader.
                inputStream.bufferedReader().use{ it.readText() }
            } catch (ioException: IOException) {
                ioException.printStackTrace()
                return null
            }
            return jsonString
        }

        fun RetrieveSts() {
            // Each call replaces stsManager with a new instance before issuing the request, so any
            // earlier instance is no longer referenced here.
            STApplication.stsManager = STAliyunStsManager()
            STApplication.stsManager.requestStsInfo();
        }
    }
}
