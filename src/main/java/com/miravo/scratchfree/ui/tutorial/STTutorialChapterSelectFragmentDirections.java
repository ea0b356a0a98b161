/*
 * Builds the two navigation actions that leave the chapter-select screen: one to lesson select
 * carrying two int indexes that default to 0, and one to the local video player carrying two
 * required strings. Each action class keeps its arguments in a private HashMap, names its
 * destination through getActionId, and packs the map into a Bundle in getArguments. The keys
 * written here are the ones read by STTutorialLessonSelectFragmentArgs ("chapterIndex",
 * "courseIndex") and STLocalVideoPlayerFragmentArgs ("localVideoName", "lessonId"), so renaming a
 * key on one side alone breaks the handoff. The action constructors are private, so the static
 * factory methods are the only way to create actions.
 */
package com.miravo.scratchfree.ui.tutorial;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.miravo.scratchfree.R;

import java.util.HashMap;

public class STTutorialChapterSelectFragmentDirections {
  /**
   * Private: the class only provides static factory methods.
   */
  private STTutorialChapterSelectFragmentDirections() {
  }

  @NonNull
  public static ActionNavigationTutorialChapterSelectToLessonSelect actionNavigationTutorialChapterSelectToLessonSelect(
      ) {
    // Starts with no arguments set; chain setChapterIndex and setCourseIndex on the result, or
    // both indexes are sent as 0.
    return new ActionNavigationTutorialChapterSelectToLessonSelect();
  }

  @NonNull
  public static ActionNavigationTutorialChapterSelectToNavigationLocalVideoPlayer actionNavigationTutorialChapterSelectToNavigationLocalVideoPlayer(
      @NonNull String localVideoName, @NonNull String lessonId) {
    // Both strings are checked for null in the action's constructor, so a null throws
    // IllegalArgumentException here.
    return new ActionNavigationTutorialChapterSelectToNavigationLocalVideoPlayer(localVideoName, lessonId);
  }

  public static class ActionNavigationTutorialChapterSelectToLessonSelect implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigationTutorialChapterSelectToLessonSelect() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigationTutorialChapterSelectToLessonSelect setChapterIndex(int chapterIndex) {
      // Stored boxed as an Integer; returning this allows setter calls to be chained.
      this.arguments.put("chapterIndex", chapterIndex);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigationTutorialChapterSelectToLessonSelect setCourseIndex(int courseIndex) {
      this.arguments.put("courseIndex", courseIndex);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("chapterIndex")) {
        int chapterIndex = (int) arguments.get("chapterIndex");
        __result.putInt("chapterIndex", chapterIndex);
      } else {
        // The default of 0 matches the one STTutorialLessonSelectFragmentArgs.fromBundle applies,
        // so an unset index and an explicit 0 look the same on the receiving side.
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

    @SuppressWarnings("unchecked")
    public int getChapterIndex() {
      // Reads the map directly; the default of 0 is applied only in getArguments.
      return (int) arguments.get("chapterIndex");
    }

    @SuppressWarnings("unchecked")
    public int getCourseIndex() {
      return (int) arguments.get("courseIndex");
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action that the navigation controller follows when given
      // this object.
      return R.id.action_navigation_tutorial_chapter_select_to_lesson_select;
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
      ActionNavigationTutorialChapterSelectToLessonSelect that = (ActionNavigationTutorialChapterSelectToLessonSelect) object;
      if (arguments.containsKey("chapterIndex") != that.arguments.containsKey("chapterIndex")) {
        return false;
      }
      // Compared as primitive ints after unboxing, not as Integer objects.
      if (getChapterIndex() != that.getChapterIndex()) {
        return false;
      }
      if (arguments.containsKey("courseIndex") != that.arguments.containsKey("courseIndex")) {
        return false;
      }
      if (getCourseIndex() != that.getCourseIndex()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For chapterIndex 1 and courseIndex 2, the first two steps give 31*(31*1 + 1) + 2 = 994,
      // and the last step gives 31*994 + actionId = 30814 + actionId.
      result = 31 * result + getChapterIndex();
      result = 31 * result + getCourseIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationTutorialChapterSelectToLessonSelect(actionId=" + getActionId() + "){"
          + "chapterIndex=" + getChapterIndex()
          + ", courseIndex=" + getCourseIndex()
          + "}";
    }
  }

  public static class ActionNavigationTutorialChapterSelectToNavigationLocalVideoPlayer implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * localVideoName is checked first, so when both are null the exception names localVideoName.
     */
    private ActionNavigationTutorialChapterSelectToNavigationLocalVideoPlayer(
        @NonNull String localVideoName, @NonNull String lessonId) {
      if (localVideoName == null) {
        throw new IllegalArgumentException("Argument \"localVideoName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("localVideoName", localVideoName);
      if (lessonId == null) {
        throw new IllegalArgumentException("Argument \"lessonId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("lessonId", lessonId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigationTutorialChapterSelectToNavigationLocalVideoPlayer setLocalVideoName(
        @NonNull String localVideoName) {
      // Rejects null so the two-string rule set by the constructor keeps holding after the action
      // is created.
      if (localVideoName == null) {
        throw new IllegalArgumentException("Argument \"localVideoName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("localVideoName", localVideoName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigationTutorialChapterSelectToNavigationLocalVideoPlayer setLessonId(
        @NonNull String lessonId) {
      if (lessonId == null) {
        throw new IllegalArgumentException("Argument \"lessonId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("lessonId", lessonId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor puts both keys and the setters only store non-null values, so both
      // containsKey checks always pass here and both strings are always written.
      if (arguments.containsKey("localVideoName")) {
        String localVideoName = (String) arguments.get("localVideoName");
        __result.putString("localVideoName", localVideoName);
      }
      if (arguments.containsKey("lessonId")) {
        String lessonId = (String) arguments.get("lessonId");
        __result.putString("lessonId", lessonId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLocalVideoName() {
      return (String) arguments.get("localVideoName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLessonId() {
      return (String) arguments.get("lessonId");
    }

    @Override
    public int getActionId() {
      // Resource id of the action leading to the local video player.
      return R.id.action_navigation_tutorial_chapter_select_to_navigation_local_video_player;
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
      ActionNavigationTutorialChapterSelectToNavigationLocalVideoPlayer that = (ActionNavigationTutorialChapterSelectToNavigationLocalVideoPlayer) object;
      if (arguments.containsKey("localVideoName") != that.arguments.containsKey("localVideoName")) {
        return false;
      }
      // Null-aware comparison of the video names; the lesson ids and the action id are compared
      // after it in the same way.
      if (getLocalVideoName() != null ? !getLocalVideoName().equals(that.getLocalVideoName()) : that.getLocalVideoName() != null) {
        return false;
      }
      if (arguments.containsKey("lessonId") != that.arguments.containsKey("lessonId")) {
        return false;
      }
      if (getLessonId() != null ? !getLessonId().equals(that.getLessonId()) : that.getLessonId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getLocalVideoName() != null ? getLocalVideoName().hashCode() : 0);
      // Null values add 0; the action id is folded in last, after both strings.
      result = 31 * result + (getLessonId() != null ? getLessonId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationTutorialChapterSelectToNavigationLocalVideoPlayer(actionId=" + getActionId() + "){"
          + "localVideoName=" + getLocalVideoName()
          + ", lessonId=" + getLessonId()
          + "}";
    }
  }
}
