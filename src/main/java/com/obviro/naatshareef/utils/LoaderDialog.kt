/*
 * Shows and hides one reusable loading dialog that plays an animated drawable loaded with Glide.
 * The first showDialog call builds, styles and shows the Dialog and keeps it in the dialog field.
 * Later calls only show it again if it is hidden, and hideDialog cancels it when it is showing.
 */
package com.obviro.naatshareef.utils

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.obviro.naatshareef.R

class LoaderDialog {
    var dialog: Dialog? = null
    fun showDialog(context: FragmentActivity?) {
        // The dialog is built only once per LoaderDialog instance, so the context passed on later
        // calls is not used.
        if (dialog == null) {
            dialog = Dialog(context!!)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.setCancelable(true)
            dialog!!.setContentView(R.layout.item_progress_dialog_raw)
            val iv_gifLoader =
                dialog!!.findViewById<AppCompatImageView>(R.id.iv_gifLoader)
            Glide.with(context)
                .load(R.drawable.loading)
                .into(iv_gifLoader)
            dialog!!.show()


            // The back key is consumed and cancels the dialog unless the key event was canceled.
            // Every other key returns false, so the dialog handles it in the default way.
            dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (!event.isCanceled) {
                            if (dialog!!.isShowing) dialog!!.cancel()
                            return true
                        }
                    }
                    return false
                }
            })
        } else {
            if (!dialog!!.isShowing) dialog!!.show()
        }
    }

    fun hideDialog() {
        // Does nothing when showDialog has never run or the dialog is already hidden.
        if (dialog != null) if (dialog!!.isShowing) dialog!!.cancel()
    }
}
