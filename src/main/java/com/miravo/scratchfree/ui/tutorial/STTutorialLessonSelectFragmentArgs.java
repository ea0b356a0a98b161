/*
 * Carries two optional int arguments, chapterIndex and courseIndex, each falling back to 0 when
 * absent. fromBundle reads them from an incoming Bundle, toBundle writes them back under the same
 * keys, and the nested Builder creates instances from values or from a copy of an existing
 * instance. All values live in one HashMap keyed by the argument names, which must match the keys
 * written by STTutorialChapterSelectFragmentDirections when navigating here.
 */
package com.miravo.scratchfree.ui.tutorial;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class STTutorialLessonSelectFragmentArgs implements NavArgs {
  /**
   * Maps "chapterIndex" and "courseIndex" to boxed Integer values.
   */
  private final HashMap arguments = new HashMap();

  private STTutorialLessonSelectFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private STTutorialLessonSelectFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static STTutorialLessonSelectFragmentArgs fromBundle(Bundle bundle) {
    STTutorialLessonSelectFragmentArgs __result = new STTutorialLessonSelectFragmentArgs();
    // Sets the loader the Bundle uses to unparcel its contents, before any key is read.
    bundle.setClassLoader(STTutorialLessonSelectFragmentArgs.class.getClassLoader());
    // Each key is handled on its own: a Bundle holding only courseIndex 4 produces chapterIndex 0
    // and courseIndex 4.
    if (bundle.containsKey("chapterIndex")) {
      int chapterIndex;
      chapterIndex = bundle.getInt("chapterIndex");
      __result.arguments.put("chapterIndex", chapterIndex);
    } else {
      __result.arguments.put("chapterIndex", 0);
    }
    if (bundle.containsKey("courseIndex")) {
      int courseIndex;
      courseIndex = bundle.getInt("courseIndex");
      __result.arguments.put("courseIndex", courseIndex);
    } else {
      __result.arguments.put("courseIndex", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getChapterIndex() {
    // Unboxes the stored Integer; after fromBundle both entries are always present.
    return (int) arguments.get("chapterIndex");
  }

  @SuppressWarnings("unchecked")
  public int getCourseIndex() {
    return (int) arguments.get("courseIndex");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writing 0 for an absent key mirrors the default in fromBundle, so the two methods agree
    // whether or not a value was set.
    if (arguments.containsKey("chapterIndex")) {
      int chapterIndex = (int) arguments.get("chapterIndex");
      __result.putInt("chapterIndex", chapterIndex);
    } else {
      __result.putInt("chapterIndex", 0);
    }
    if (arguments.containsKey("courseIndex")) {
      int courseIndex = (int) arguments.get("courseIndex");
      __result.putInt("courseIndex", courseIndex);
    } else {
      __result.putInt("courseIndex", 0);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    STTutorialLessonSelectFragmentArgs that = (STTutorialLessonSelectFragmentArgs) object;
    // Compares key presence first, then the unboxed values, for each index in turn.
    if (arguments.containsKey("chapterIndex") != that.arguments.containsKey("chapterIndex")) {
      return false;
    }
    if (getChapterIndex() != that.getChapterIndex()) {
      return false;
    }
    if (arguments.containsKey("courseIndex") != that.arguments.containsKey("courseIndex")) {
      return false;
    }
    if (getCourseIndex() != that.getCourseIndex()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For chapterIndex 1 and courseIndex 2 the result is 31*(31*1 + 1) + 2 = 994.
    result = 31 * result + getChapterIndex();
    result = 31 * result + getCourseIndex();
    return result;
  }

  @Override
  public String toString() {
    return "STTutorialLessonSelectFragmentArgs{"
        + "chapterIndex=" + getChapterIndex()
        + ", courseIndex=" + getCourseIndex()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so changes made through this Builder leave the original
     * unchanged.
     */
    public Builder(STTutorialLessonSelectFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Starts empty; an index that is never set is still written as 0 by toBundle.
     */
    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public STTutorialLessonSelectFragmentArgs build() {
      // The constructor copies the map, so each built instance is independent of later setter
      // calls on this Builder.
      STTutorialLessonSelectFragmentArgs result = new STTutorialLessonSelectFragmentArgs(arguments);
      return result;
    }

    public Builder setChapterIndex(int chapterIndex) {
      this.arguments.put("chapterIndex", chapterIndex);
      return this;
    }

    public Builder setCourseIndex(int courseIndex) {
      this.arguments.put("courseIndex", courseIndex);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getChapterIndex() {
      // Reads the Builder's own map, which holds only the values copied in or set so far.
      return (int) arguments.get("chapterIndex");
    }

    @SuppressWarnings("unchecked")
    public int getCourseIndex() {
      return (int) arguments.get("courseIndex");
    }
  }
}
