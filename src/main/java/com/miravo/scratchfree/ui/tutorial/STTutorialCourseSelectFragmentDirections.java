/*
 * Builds the one navigation action from the course-select screen to chapter select, carrying an
 * optional courseIndex. The index is kept in a private HashMap and written to the Bundle in
 * getArguments, with 0 when it was never set. The key "courseIndex" and that default match what
 * STTutorialChapterSelectFragmentArgs.fromBundle reads on the receiving side.
 */
package com.miravo.scratchfree.ui.tutorial;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.miravo.scratchfree.R;

import java.util.HashMap;

public class STTutorialCourseSelectFragmentDirections {
  private STTutorialCourseSelectFragmentDirections() {
  }

  @NonNull
  public static ActionNavigationTutorialCourseSelectToChapterSelect actionNavigationTutorialCourseSelectToChapterSelect(
      ) {
    // Returns an action with no index set; call setCourseIndex on it before navigating, otherwise
    // the receiving screen gets 0.
    return new ActionNavigationTutorialCourseSelectToChapterSelect();
  }

  public static class ActionNavigationTutorialCourseSelectToChapterSelect implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigationTutorialCourseSelectToChapterSelect() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigationTutorialCourseSelectToChapterSelect setCourseIndex(int courseIndex) {
      this.arguments.put("courseIndex", courseIndex);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("courseIndex")) {
        int courseIndex = (int) arguments.get("courseIndex");
        __result.putInt("courseIndex", courseIndex);
      } else {
        // An unset index is written as 0, the same default the receiving side applies when the key
        // is missing.
        __result.putInt("courseIndex", 0);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getCourseIndex() {
      // An unset index reads as 0, the same default that getArguments writes.
      return arguments.containsKey("courseIndex") ? (int) arguments.get("courseIndex") : 0;
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_tutorial_course_select_to_chapter_select;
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
      ActionNavigationTutorialCourseSelectToChapterSelect that = (ActionNavigationTutorialCourseSelectToChapterSelect) object;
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
      // For courseIndex 3 the result is 31*(31*1 + 3) + actionId = 1054 + actionId.
      result = 31 * result + getCourseIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationTutorialCourseSelectToChapterSelect(actionId=" + getActionId() + "){"
          + "courseIndex=" + getCourseIndex()
          + "}";
    }
  }
}
