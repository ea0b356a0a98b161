/*
 * Carries the two required string arguments of the streamed video screen, the Aliyun video id
 * and the lesson id, out of a navigation Bundle. The keys are the ones that
 * STTutorialLessonSelectFragmentDirections writes. fromBundle throws IllegalArgumentException for a
 * missing key or a null value, so every instance it returns holds both strings.
 */
package com.miravo.scratchfree.AVP;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class STAliyunVideoPlayerFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private STAliyunVideoPlayerFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static STAliyunVideoPlayerFragmentArgs fromBundle(Bundle bundle) {
    STAliyunVideoPlayerFragmentArgs __result = new STAliyunVideoPlayerFragmentArgs();
    bundle.setClassLoader(STAliyunVideoPlayerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("aliyunVideoID")) {
      String aliyunVideoID;
      aliyunVideoID = bundle.getString("aliyunVideoID");
      if (aliyunVideoID == null) {
        throw new IllegalArgumentException("Argument \"aliyunVideoID\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("aliyunVideoID", aliyunVideoID);
    } else {
      throw new IllegalArgumentException("Required argument \"aliyunVideoID\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("lessonId")) {
      String lessonId;
      lessonId = bundle.getString("lessonId");
      if (lessonId == null) {
        throw new IllegalArgumentException("Argument \"lessonId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("lessonId", lessonId);
    } else {
      throw new IllegalArgumentException("Required argument \"lessonId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getAliyunVideoID() {
    return (String) arguments.get("aliyunVideoID");
  }

  @SuppressWarnings("unchecked")
  public String getLessonId() {
    return (String) arguments.get("lessonId");
  }
}
