/*
 * Edits the note attached to one item and writes it to the database through DetailUpdater. The id,
 * starting text and type arrive through the newInstance arguments, and the text box shows a clear
 * button whenever it holds text. Saving happens on two paths: the clear button wipes the note at
 * once, and onPause stores whatever the box holds when the fragment leaves the foreground.
 */
package com.bratedex.app.medical.humananatomy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.bratedex.app.medical.humananatomy.R;
import com.bratedex.app.medical.humananatomy.data.DetailUpdater;

public class NoteFragment extends Fragment {
    String noteText;
    EditText noteInput;
    ImageButton clearButton;
    boolean hasText = false;
    int itemId, itemType;

    public static NoteFragment newInstance(int id, String notetxt, int type) {
        NoteFragment fragment = new NoteFragment();
        Bundle b = new Bundle();
        b.putInt("ITEM_ID", id);
        b.putString("ITEM_NOTE", notetxt);
        b.putInt("ITEM_TYPE", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle b = getArguments();
        itemId = b.getInt("ITEM_ID");
        itemType = b.getInt("ITEM_TYPE");
        noteText = b.getString("ITEM_NOTE");
        View v = inflater.inflate(R.layout.fragment_note_layout, container,false);
        noteInput = v.findViewById(R.id.editInputNote);
        clearButton = v.findViewById(R.id.btnClearText);
        // A null or empty note leaves the box empty and the clear button hidden.
        if(noteText!=null){
            if(noteText.length()>0){
                clearButton.setVisibility(View.VISIBLE);
                hasText = true;
            } else {
                clearButton.setVisibility(View.GONE);
            }
            noteInput.setText(noteText);
        } else {
            clearButton.setVisibility(View.GONE);
        }
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "" also fires the watcher below, which hides the button.
                noteInput.setText("");
                saveNote(itemId, false,"");
            }
        });
        noteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText calls, so the button follows the box's
                // contents.
                if(s.length()>0){
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return v;
    }

    /**
     * itemType picks the table: 1 writes to the detail table, 0 to the catalog table, and any
     * other value saves nothing.
     */
    public void saveNote(int id, boolean noted, String txt){
        if (itemType == 1) {
            DetailUpdater.saveNote(id, noted, txt);
        } else if (itemType == 0) {
            DetailUpdater.saveCatalogNote(id, noted, txt);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keep no saved state
        outState.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        String note = noteInput.getText().toString();
        // Whitespace-only text counts as empty and clears the stored note, while other text is
        // saved untrimmed. For example, "  heart " is stored with its spaces and isNoted 1.
        if(note.trim().length()>0){
            saveNote(itemId, true, note);
        } else {
            saveNote(itemId, false, "");
        }
    }
}
