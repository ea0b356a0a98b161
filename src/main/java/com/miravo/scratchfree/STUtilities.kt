/*
 * Context extensions that build and show alert dialogs with one to three buttons, plus a lookup of
 * the system navigation bar height. The custom-layout helpers inflate a layout and set the title
 * and message on the created dialog. Each found button dismisses the dialog and then runs its
 * action. The scrollable helpers use the builder's standard positive and negative buttons and put
 * the message in a text view inside the inflated layout. Every helper shows the dialog before
 * returning it. With the default allowBack of false, the back key and outside taps do not close
 * it.
 */
package com.miravo.scratchfree

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * Finds the platform dimension by name at runtime. getIdentifier returns 0 when no such resource
 * exists, so the getter then yields 0 instead of throwing.
 */
val Context.navigationBarHeightPixelSize: Int
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    get() {
        val resourceId: Int =
            resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }


/**
 * allowBack goes to setCancelable, so only a true value lets the back key close the dialog.
 */
fun Context.showAlertWithOneButton(
    title: String,
    message: String,
    button1Text: String,
    button1Action: () -> Unit,
    allowBack: Boolean = false
): AlertDialog {
    var builder = AlertDialog.Builder(this)
    builder.setCancelable(allowBack)

    val inflater = LayoutInflater.from(this)
    // A null parent is passed because the view is attached later through setView. The root's
    // layout params from the XML are therefore not applied.
    val layout: View = inflater.inflate(R.layout.custom_alert_dialog_one_button, null)

    builder.setView(layout)
    val dialog = builder.create()

    // Title and message are set on the dialog after create(), not on the builder.
    dialog.setTitle(title)
    dialog.setMessage(message)

    // The lookup is nullable, so a layout without this id leaves that button unwired instead of
    // crashing.
    val button1: Button? = layout.findViewById(R.id.custom_alert_dialog_button1)
    button1?.text = button1Text

    // Dismissal comes first, so the action runs with this dialog already closing.
    button1?.setOnClickListener {
        dialog.dismiss()
        button1Action()
    }

    dialog.show()

    return dialog
}

/**
 * Uses the same wiring as the one-button helper, applied to both button ids of the two-button
 * layout.
 */
fun Context.showAlertWithTwoButtons(
    title: String,
    message: String,
    button1Text: String,
    button1Action: () -> Unit,
    button2Text: String,
    button2Action: () -> Unit,
    allowBack: Boolean = false
): AlertDialog {
    var builder = AlertDialog.Builder(this)

    builder.setCancelable(allowBack)

    val inflater = LayoutInflater.from(this)
    val layout: View = inflater.inflate(R.layout.custom_alert_dialog_two_buttons, null)

    builder.setView(layout)
    val dialog = builder.create()

    dialog.setTitle(title)
    dialog.setMessage(message)

    val button1: Button? = layout.findViewById(R.id.custom_alert_dialog_button1)
    button1?.text = button1Text

    button1?.setOnClickListener {
        dialog.dismiss()
        button1Action()
    }

    val button2: Button? = layout.findViewById(R.id.custom_alert_dialog_button2)
    button2?.text = button2Text

    button2?.setOnClickListener {
        dialog.dismiss()
        button2Action()
    }
    dialog.show()

    return dialog
}

/**
 * Uses the same wiring again for three button ids. Each button runs only its own action after
 * dismissing.
 */
fun Context.showAlertWithThreeButtons(
    title: String,
    message: String,
    button1Text: String,
    button1Action: () -> Unit,
    button2Text: String,
    button2Action: () -> Unit,
    button3Text: String,
    button3Action: () -> Unit,
    allowBack: Boolean = false
): AlertDialog {
    var builder = AlertDialog.Builder(this)

    builder.setCancelable(allowBack)

    val inflater = LayoutInflater.from(this)
    val layout: View = inflater.inflate(R.layout.custom_alert_dialog_three_buttons, null)

    builder.setView(layout)
    val dialog = builder.create()

    dialog.setTitle(title)
    dialog.setMessage(message)

    val button1: Button? = layout.findViewById(R.id.custom_alert_dialog_button1)
    button1?.text = button1Text

    button1?.setOnClickListener {
        dialog.dismiss()
        button1Action()
    }

    val button2: Button? = layout.findViewById(R.id.custom_alert_dialog_button2)
    button2?.text = button2Text

    button2?.setOnClickListener {
        dialog.dismiss()
        button2Action()
    }

    val button3: Button? = layout.findViewById(R.id.custom_alert_dialog_button3)
    button3?.text = button3Text

    button3?.setOnClickListener {
        dialog.dismiss()
        button3Action()
    }

    dialog.show()

    return dialog
}

fun Context.showScrollableAlertWithOneButton(
    title: String,
    message: String,
    button1Text: String,
    button1Action: () -> Unit,
    allowBack: Boolean = false
): AlertDialog {
    var builder = AlertDialog.Builder(this)
    builder.setCancelable(allowBack)

    // The builder creates this button. Its listener dismisses explicitly and then runs the action.
    builder.setPositiveButton(
        button1Text
    ) { di: DialogInterface, _ ->
        di.dismiss()
        button1Action()
    }
    builder.setTitle(title)

    val inflater = LayoutInflater.from(this)
    val layout : View = inflater.inflate(R.layout.scrollable_alert_dialog_message, null)
    // If the layout lacks this text view, the message is not shown.
    layout.findViewById<TextView?>(R.id.scrollable_alert_message)?.apply {
        this.text = message
    }

    builder.setView(layout)

    val dialog = builder.create()

    dialog.show()

    // getButton only returns the button once the dialog has been shown, so the colour has to be
    // set after show(). Called earlier, it returns null.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE)

    return dialog
}

fun Context.showScrollableAlertWithTwoButtons(
    title: String,
    message: String,
    button1Text: String,
    button1Action: () -> Unit,
    button2Text: String,
    button2Action: () -> Unit,
    allowBack: Boolean = false
): AlertDialog {
    var builder = AlertDialog.Builder(this)

    builder.setCancelable(allowBack)

    // button2 becomes the negative button and button1 the positive one. The platform places them
    // in its own order, not in the order of these calls.
    builder.setNegativeButton(
        button2Text
    ) { di: DialogInterface, _ ->
        di.dismiss()
        button2Action()
    }
    builder.setPositiveButton(
        button1Text
    ) { di: DialogInterface, _ ->
        di.dismiss()
        button1Action()
    }
    builder.setTitle(title)

    val inflater = LayoutInflater.from(this)
    val layout : View = inflater.inflate(R.layout.scrollable_alert_dialog_message, null)
    layout.findViewById<TextView?>(R.id.scrollable_alert_message)?.apply {
        this.text = message
    }

    builder.setView(layout)

    val dialog = builder.create()

    dialog.show()

    // set text color of the two buttons
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE)
    // The negative button is grey, which sets it apart from the blue positive one.
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY)

    return dialog
}
