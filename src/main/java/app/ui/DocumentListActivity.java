package app.ui;

/**
 * The document list opened from the menu: the document manager (RecordListActivity).
 */
public class DocumentListActivity extends RecordListActivity {
}
