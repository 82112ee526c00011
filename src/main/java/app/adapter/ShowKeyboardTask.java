/*
 * Focuses the rename field and selects its text, so typing replaces it, then asks the input method
 * to show the soft keyboard for that field.
 */
package app.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ShowKeyboardTask implements Runnable
{
    public final CompletedAdapter adapter;
    public final EditText editText;

    public ShowKeyboardTask(CompletedAdapter completedAdapter, EditText editText2)
    {
        adapter = completedAdapter;
        editText = editText2;
    }

    public void run()
    {
        editText.requestFocusFromTouch();
        editText.selectAll();
        ((InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }
}
