// Stands in for the kongzue DialogV3 input dialog OK listener.
package com.kongzue.dialog.interfaces;

public interface InputDialogOkButtonClickListener extends OnInputDialogButtonClickListener {
}
