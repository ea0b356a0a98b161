/*
 * Carries two required string arguments, a local video name and a lesson id, between a navigation
 * Bundle and a typed object. fromBundle reads and checks both keys from an incoming Bundle,
 * toBundle writes them back under the same keys, and the nested Builder assembles an instance
 * either from the two values or from a copy of an existing instance. All state lives in one
 * untyped HashMap keyed by the argument names, so the key strings used in fromBundle, toBundle,
 * the getters and the Builder must stay identical. equals and hashCode compare both values, so two
 * instances with the same name and lesson id are interchangeable.
 */
package com.miravo.scratchfree.ui.tutorial;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class STLocalVideoPlayerFragmentArgs implements NavArgs {
  /**
   * Maps "localVideoName" and "lessonId" to String values; it is filled either by fromBundle or by
   * the map-copying constructor before an instance is returned.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Only fromBundle uses this constructor, and it fills the map itself.
   */
  private STLocalVideoPlayerFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private STLocalVideoPlayerFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later setter calls on the Builder that supplied the map do not
    // reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static STLocalVideoPlayerFragmentArgs fromBundle(Bundle bundle) {
    STLocalVideoPlayerFragmentArgs __result = new STLocalVideoPlayerFragmentArgs();
    // Sets the loader the Bundle uses to unparcel its contents, before any key is read.
    bundle.setClassLoader(STLocalVideoPlayerFragmentArgs.class.getClassLoader());
    // A missing key and a key present with a null value both throw IllegalArgumentException, so
    // any instance returned from here holds two non-null strings; for example, a Bundle holding
    // only localVideoName passes this check and then fails at lessonId.
    if (bundle.containsKey("localVideoName")) {
      String localVideoName;
      localVideoName = bundle.getString("localVideoName");
      if (localVideoName == null) {
        throw new IllegalArgumentException("Argument \"localVideoName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("localVideoName", localVideoName);
    } else {
      throw new IllegalArgumentException("Required argument \"localVideoName\" is missing and does not have an android:defaultValue");
    }
    // Checked after localVideoName, so when both keys are missing the exception names
    // localVideoName.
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
  public String getLocalVideoName() {
    return (String) arguments.get("localVideoName");
  }

  @SuppressWarnings("unchecked")
  public String getLessonId() {
    return (String) arguments.get("lessonId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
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

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    STLocalVideoPlayerFragmentArgs that = (STLocalVideoPlayerFragmentArgs) object;
    // Comparing containsKey first separates an absent key from a key holding null, which the
    // getters alone cannot tell apart.
    if (arguments.containsKey("localVideoName") != that.arguments.containsKey("localVideoName")) {
      return false;
    }
    // Null-aware comparison: two nulls count as equal, and a null on only one side counts as
    // different.
    if (getLocalVideoName() != null ? !getLocalVideoName().equals(that.getLocalVideoName()) : that.getLocalVideoName() != null) {
      return false;
    }
    if (arguments.containsKey("lessonId") != that.arguments.containsKey("lessonId")) {
      return false;
    }
    if (getLessonId() != null ? !getLessonId().equals(that.getLessonId()) : that.getLessonId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Each value is folded in with the multiplier 31 and null adds 0; for name hash h1 and lesson
    // hash h2 the result is 31*(31*1 + h1) + h2 = 961 + 31*h1 + h2.
    result = 31 * result + (getLocalVideoName() != null ? getLocalVideoName().hashCode() : 0);
    result = 31 * result + (getLessonId() != null ? getLessonId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "STLocalVideoPlayerFragmentArgs{"
        + "localVideoName=" + getLocalVideoName()
        + ", lessonId=" + getLessonId()
        + "}";
  }

  /**
   * Holds its own map, so values can be changed and build called repeatedly without touching
   * instances already built.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(STLocalVideoPlayerFragmentArgs original) {
      // Copies the original's entries so changes made through this Builder leave the original
      // instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    /**
     * Both values are required; a null for either throws before build can be reached.
     */
    public Builder(String localVideoName, String lessonId) {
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
    public STLocalVideoPlayerFragmentArgs build() {
      // The constructor copies the map, so each built instance stays fixed even if setters are
      // called on this Builder afterwards.
      STLocalVideoPlayerFragmentArgs result = new STLocalVideoPlayerFragmentArgs(arguments);
      return result;
    }

    /**
     * Rejects null to keep the same non-null rule that fromBundle enforces on incoming Bundles.
     */
    public Builder setLocalVideoName(String localVideoName) {
      if (localVideoName == null) {
        throw new IllegalArgumentException("Argument \"localVideoName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("localVideoName", localVideoName);
      return this;
    }

    public Builder setLessonId(String lessonId) {
      if (lessonId == null) {
        throw new IllegalArgumentException("Argument \"lessonId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("lessonId", lessonId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getLocalVideoName() {
      return (String) arguments.get("localVideoName");
    }

    @SuppressWarnings("unchecked")
    public String getLessonId() {
      return (String) arguments.get("lessonId");
    }
  }
}
