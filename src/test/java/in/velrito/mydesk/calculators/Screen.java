package in.velrito.mydesk.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import in.velrito.mydesk.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubs.FolderDocumentsProvider;

/** Drives a tool screen as a user does: types, taps, picks and reads what it shows. */
class Screen<A extends Activity> {

    final ActivityController<A> controller;
    final A activity;

    Screen(Class<A> type) {
        controller = Robolectric.buildActivity(type).setup();
        activity = controller.get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Screen<A> type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        return this;
    }

    Screen<A> tap(int id) {
        activity.findViewById(id).performClick();
        idle();
        return this;
    }

    Screen<A> select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        idle();
        return this;
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    String error(int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    /** Lets the main looper run until the condition holds, for answers that come from another thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Types the name into the open dialog's field and presses its positive button. */
    Screen<A> answerDialog(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        return this;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Saves through the name dialog and the folder picker; returns the bytes of the file written. */
    byte[] saveToFolder(int buttonId, String name, String extension) throws Exception {
        File folder = Files.createTempDirectory("picked").toFile();
        android.net.Uri tree = FolderDocumentsProvider.register(folder);
        tap(buttonId).answerDialog(name);
        FolderDocumentsProvider.answerPicker(activity, tree);
        idle();
        return Files.readAllBytes(new File(folder, name + extension).toPath());
    }

    /** A picked folder that can take no new file (here, one deleted meanwhile) makes the save toast its failure. */
    void assertSaveFails(int buttonId, String message) throws Exception {
        File folder = Files.createTempDirectory("picked").toFile();
        android.net.Uri tree = FolderDocumentsProvider.register(folder);
        tap(buttonId).answerDialog("result");
        assertTrue(folder.delete());
        FolderDocumentsProvider.answerPicker(activity, tree);
        idle();
        assertEquals(message, toast());
    }

    /** Copy puts the text on the clipboard, and the save button writes it into a picked folder. */
    void assertCopiedAndSaved(String expected) throws Exception {
        tap(R.id.copyButton);
        assertEquals(expected, clipboard());
        assertEquals(expected, new String(saveToFolder(R.id.downloadButton, "result", ".txt")));
    }

    /** Square Footage and Hourly To Salary save name.txt in the app's own files. */
    void assertCopiedAndSavedPrivately(String expected) throws Exception {
        tap(R.id.copyButton);
        assertEquals(expected, clipboard());
        String name = "saved-" + UUID.randomUUID();
        tap(R.id.saveButton).answerDialog(name);
        assertEquals(expected, new String(Files.readAllBytes(new File(activity.getFilesDir(), name + ".txt").toPath())));
    }
}
