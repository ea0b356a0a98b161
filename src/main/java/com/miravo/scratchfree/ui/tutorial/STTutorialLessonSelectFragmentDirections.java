/*
 * Builds navigation requests that carry the video picked on a lesson screen to one of two player
 * destinations. The outer class offers only static factory methods. Each factory returns an action
 * object that keeps its string arguments in a private map and lets callers replace them through
 * chained setters. On request, the action turns those arguments into a Bundle alongside a fixed
 * action id. Both strings are required when the action is built, so a null fails before any
 * navigation starts.
 */
package com.miravo.scratchfree.ui.tutorial;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.miravo.scratchfree.R;

import java.util.HashMap;

public class STTutorialLessonSelectFragmentDirections {
    /**
     * Private so the class is never instantiated; callers go through the static factories.
     */
    private STTutorialLessonSelectFragmentDirections() {
    }

    /**
     * Any null check failure surfaces here as an IllegalArgumentException thrown by the action's
     * constructor.
     */
    @NonNull
    public static ActionNavigationTutorialLessonSelectToLocalVideoPlayer actionNavigationTutorialLessonSelectToLocalVideoPlayer(
            @NonNull String localVideoName, @NonNull String lessonId) {
        return new ActionNavigationTutorialLessonSelectToLocalVideoPlayer(localVideoName, lessonId);
    }

    /**
     * Same pattern as the local factory, but the result targets the other player action and holds
     * aliyunVideoID instead of localVideoName.
     */
    @NonNull
    public static ActionNavigationTutorialLessonSelectToAliyunVideoPlayer actionNavigationTutorialLessonSelectToAliyunVideoPlayer(
            @NonNull String aliyunVideoID, @NonNull String lessonId) {
        return new ActionNavigationTutorialLessonSelectToAliyunVideoPlayer(aliyunVideoID, lessonId);
    }

    /**
     * Navigation action to the local video player, carrying localVideoName and lessonId.
     */
    public static class ActionNavigationTutorialLessonSelectToLocalVideoPlayer implements NavDirections {
        /**
         * Keys are the argument names, and values are always Strings because only the constructor
         * and setters write to it. Both keys are present from construction and setters only
         * overwrite them, so the containsKey checks below are always true for objects built here.
         */
        private final HashMap arguments = new HashMap();

        private ActionNavigationTutorialLessonSelectToLocalVideoPlayer(@NonNull String localVideoName,
                @NonNull String lessonId) {
            // localVideoName is checked and stored before lessonId is checked. A null lessonId
            // therefore throws after the map already holds the name, but that half-filled object
            // is never returned.
            if (localVideoName == null) {
                throw new IllegalArgumentException("Argument \"localVideoName\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("localVideoName", localVideoName);
                if (lessonId == null) {
                    throw new IllegalArgumentException("Argument \"lessonId\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("lessonId", lessonId);
                }
            }
        }

        /**
         * Returns this so changes can be chained, for example the factory called with "a" and "1",
         * then setLessonId("2"), yields lessonId "2".
         */
        @NonNull
        public STTutorialLessonSelectFragmentDirections.ActionNavigationTutorialLessonSelectToLocalVideoPlayer setLocalVideoName(
                @NonNull String localVideoName) {
            if (localVideoName == null) {
                throw new IllegalArgumentException("Argument \"localVideoName\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("localVideoName", localVideoName);
                return this;
            }
        }

        @NonNull
        public STTutorialLessonSelectFragmentDirections.ActionNavigationTutorialLessonSelectToLocalVideoPlayer setLessonId(
                @NonNull String lessonId) {
            if (lessonId == null) {
                throw new IllegalArgumentException("Argument \"lessonId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("lessonId", lessonId);
                return this;
            }
        }

        @Override
        public int getActionId() {
            // The id the navigation graph uses to find this action's destination; it is the same
            // for every instance of this class.
            return R.id.action_navigation_tutorial_lesson_select_to_local_video_player;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A fresh Bundle is built on each call, so edits to the returned Bundle never reach
            // the map. The Bundle keys match the map keys, which is how the receiving screen finds
            // the values.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("localVideoName")) {
                __result.putString("localVideoName", (String) this.arguments.get("localVideoName"));
            }

            if (this.arguments.containsKey("lessonId")) {
                __result.putString("lessonId", (String) this.arguments.get("lessonId"));
            }

            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getLocalVideoName() {
            // The cast back from the raw map is the only type check; the null checks in the
            // constructor and setters keep this from returning null.
            return (String) this.arguments.get("localVideoName");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getLessonId() {
            return (String) this.arguments.get("lessonId");
        }

        /**
         * Two actions are equal when each argument has the same presence and value and the action
         * ids match. The getClass test means a local and an Aliyun action never compare equal,
         * even when they share a lessonId.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                STTutorialLessonSelectFragmentDirections.ActionNavigationTutorialLessonSelectToLocalVideoPlayer that = (STTutorialLessonSelectFragmentDirections.ActionNavigationTutorialLessonSelectToLocalVideoPlayer) object;
                if (this.arguments.containsKey("localVideoName") != that.arguments.containsKey("localVideoName")) {
                    return false;
                } else if (this.getLocalVideoName() != null ? this.getLocalVideoName().equals(that.getLocalVideoName()) : that.getLocalVideoName() == null) {
                    if (this.arguments.containsKey("lessonId") != that.arguments.containsKey("lessonId")) {
                        return false;
                    } else if (this.getLessonId() != null ? this.getLessonId().equals(that.getLessonId()) : that.getLessonId() == null) {
                        // Both objects share a class here, so the ids are the same constant and
                        // this always returns true.
                        return this.getActionId() == that.getActionId();
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Folds the fields in the same order equals checks them, each step as result times 31
            // plus the next hash. For example, with hashes h1 and h2 and action id a, the result
            // is 31*(31*(31+h1)+h2)+a, wrapping on int overflow.
            int result = 1;
            result = 31 * result + (this.getLocalVideoName() != null ? this.getLocalVideoName().hashCode() : 0);
            result = 31 * result + (this.getLessonId() != null ? this.getLessonId().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Gives a debug form such as
            // "ActionNavigationTutorialLessonSelectToLocalVideoPlayer(actionId=N){localVideoName=x,
            // lessonId=y}".
            return "ActionNavigationTutorialLessonSelectToLocalVideoPlayer(actionId=" + this.getActionId() + "){localVideoName=" + this.getLocalVideoName() + ", lessonId=" + this.getLessonId() + "}";
        }
    }

    /**
     * Mirror of the local action, storing aliyunVideoID in place of localVideoName.
     */
    public static class ActionNavigationTutorialLessonSelectToAliyunVideoPlayer implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionNavigationTutorialLessonSelectToAliyunVideoPlayer(@NonNull String aliyunVideoID,
                @NonNull String lessonId) {
            // As in the local action, the video id is stored before lessonId is checked, and a
            // null in either aborts construction.
            if (aliyunVideoID == null) {
                throw new IllegalArgumentException("Argument \"aliyunVideoID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("aliyunVideoID", aliyunVideoID);
                if (lessonId == null) {
                    throw new IllegalArgumentException("Argument \"lessonId\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("lessonId", lessonId);
                }
            }
        }

        /**
         * Overwrites the stored id and returns this for chaining.
         */
        @NonNull
        public STTutorialLessonSelectFragmentDirections.ActionNavigationTutorialLessonSelectToAliyunVideoPlayer setAliyunVideoID(
                @NonNull String aliyunVideoID) {
            if (aliyunVideoID == null) {
                throw new IllegalArgumentException("Argument \"aliyunVideoID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("aliyunVideoID", aliyunVideoID);
                return this;
            }
        }

        @NonNull
        public STTutorialLessonSelectFragmentDirections.ActionNavigationTutorialLessonSelectToAliyunVideoPlayer setLessonId(
                @NonNull String lessonId) {
            if (lessonId == null) {
                throw new IllegalArgumentException("Argument \"lessonId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("lessonId", lessonId);
                return this;
            }
        }

        @Override
        public int getActionId() {
            // A separate action id from the local player, which is what lets both actions leave
            // the same screen for different destinations.
            return R.id.action_navigation_tutorial_lesson_select_to_aliyun_video_player;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Copies both strings under their map key names into a new Bundle on each call.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("aliyunVideoID")) {
                __result.putString("aliyunVideoID", (String) this.arguments.get("aliyunVideoID"));
            }

            if (this.arguments.containsKey("lessonId")) {
                __result.putString("lessonId", (String) this.arguments.get("lessonId"));
            }

            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getAliyunVideoID() {
            // Never null for objects built through the factory, because of the checks in the
            // constructor and setters.
            return (String) this.arguments.get("aliyunVideoID");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getLessonId() {
            return (String) this.arguments.get("lessonId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                STTutorialLessonSelectFragmentDirections.ActionNavigationTutorialLessonSelectToAliyunVideoPlayer that = (STTutorialLessonSelectFragmentDirections.ActionNavigationTutorialLessonSelectToAliyunVideoPlayer) object;
                if (this.arguments.containsKey("aliyunVideoID") != that.arguments.containsKey("aliyunVideoID")) {
                    return false;
                } else if (this.getAliyunVideoID() != null ? this.getAliyunVideoID().equals(that.getAliyunVideoID()) : that.getAliyunVideoID() == null) {
                    if (this.arguments.containsKey("lessonId") != that.arguments.containsKey("lessonId")) {
                        return false;
                    } else if (this.getLessonId() != null ? this.getLessonId().equals(that.getLessonId()) : that.getLessonId() == null) {
                        return this.getActionId() == that.getActionId();
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Uses the same 31-based fold as the local action, so objects that are equal always
            // hash alike.
            result = 31 * result + (this.getAliyunVideoID() != null ? this.getAliyunVideoID().hashCode() : 0);
            result = 31 * result + (this.getLessonId() != null ? this.getLessonId().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Lists the action id and both arguments for logging.
            return "ActionNavigationTutorialLessonSelectToAliyunVideoPlayer(actionId=" + this.getActionId() + "){aliyunVideoID=" + this.getAliyunVideoID() + ", lessonId=" + this.getLessonId() + "}";
        }
    }
}
