/*
 * The served folder lives in one static field set by register, so all provider instances share it
 * and a later register call replaces it; a document id maps to a file by removing the "root/"
 * prefix.
 */
package stubs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host stand-in: the folder picker's documents provider, backed by a folder on disk. A document id
 * is "root" for the folder and "root/name" for a file in it. Creating a document creates the file,
 * with the extension its MIME type asks for and " (n)" when the name is taken, as Android's own
 * provider does; opening one gives a stream to that file.
 * A run or test registers it with {@link #register(File)} and answers the app's
 * ACTION_OPEN_DOCUMENT_TREE request with {@link #answerPicker(Activity, Uri)}.
 */
public class FolderDocumentsProvider extends DocumentsProvider {

    public static final String AUTHORITY = "stubs.documents";
    private static final String[] DOCUMENT_COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_SIZE, Document.COLUMN_FLAGS};

    private static final String ROOT = "root";
    private static File folder;

    /** Serves the given folder and returns its tree URI, the picker's answer. */
    public static Uri register(File root) {
        folder = root;
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(info);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT);
    }

    /** Hands the tree URI back to the activity's pending folder-picker request. */
    public static void answerPicker(Activity activity, Uri tree) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (!Intent.ACTION_OPEN_DOCUMENT_TREE.equals(request.getAction())) {
            throw new IllegalStateException("No folder picker was asked for: " + request);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(tree));
    }

    private static File file(String documentId) {
        return documentId.equals(ROOT) ? folder : new File(folder, documentId.substring(ROOT.length() + 1));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        MatrixCursor roots = new MatrixCursor(projection != null ? projection
                : new String[] {Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_TITLE, Root.COLUMN_FLAGS});
        roots.newRow().add(Root.COLUMN_ROOT_ID, "root").add(Root.COLUMN_DOCUMENT_ID, ROOT)
                .add(Root.COLUMN_TITLE, folder.getName()).add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_CREATE);
        return roots;
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        MatrixCursor documents = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        addRow(documents, documentId);
        return documents;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder)
            throws FileNotFoundException {
        MatrixCursor documents = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        String[] names = file(parentDocumentId).list();
        if (names == null) {
            throw new FileNotFoundException(parentDocumentId);
        }
        for (String name : names) {
            addRow(documents, parentDocumentId + "/" + name);
        }
        return documents;
    }

    private void addRow(MatrixCursor documents, String documentId) throws FileNotFoundException {
        File file = file(documentId);
        if (!file.exists()) {
            throw new FileNotFoundException(documentId);
        }
        // Every file is reported as application/octet-stream with only FLAG_SUPPORTS_WRITE,
        // whereas Android's storage provider derives the MIME type from the file's extension and
        // also offers flags such as delete and rename.
        documents.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId).add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                .add(Document.COLUMN_SIZE, file.length())
                .add(Document.COLUMN_FLAGS, file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
    }

    @Override
    public String createDocument(String parentDocumentId, String mimeType, String displayName)
            throws FileNotFoundException {
        // Only text/plain and image/png map to an extension here, while Android's provider looks
        // up the extension for any MIME type, so every other type gets none in this stub.
        String extension = mimeType.equals("text/plain") ? ".txt" : mimeType.equals("image/png") ? ".png" : "";
        String base = displayName.endsWith(extension)
                ? displayName.substring(0, displayName.length() - extension.length()) : displayName;
        String name = base + extension;
        for (int copy = 1; new File(file(parentDocumentId), name).exists(); copy++) {
            name = base + " (" + copy + ")" + extension;
        }
        File created = new File(file(parentDocumentId), name);
        try {
            if (Document.MIME_TYPE_DIR.equals(mimeType) ? !created.mkdir() : !created.createNewFile()) {
                throw new FileNotFoundException("Cannot create " + created);
            }
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return parentDocumentId + "/" + name;
    }

    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId) {
        return documentId.startsWith(parentDocumentId + "/");
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
    }
}
