/*
 * Shows the rows of a Cursor given at construction, with the same layout as the favourites list: a
 * bold label followed by the definition reduced to plain text. A tap sends the row position and
 * the id column value to the listener. The column indexes and row count are read once in the
 * constructor, so the cursor must be positioned on readable data before the adapter is built. The
 * fields are protected so that subclasses can reuse the cursor and indexes.
 */
package com.beldario.wordfinder.presentation.adapters;

import android.content.Context;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.databinding.ItemListWordBinding;

public class WordListAdapter extends BaseAdapter {
    public OnItemClickListener listener;
    protected Context context;
    protected Cursor cursor;
    protected int idIndex, labelIndex, definitionIndex;
    private int count = 0;

    public WordListAdapter(Context cxt, Cursor cur) {
        context = cxt;
        cursor = cur;
        // Each index is -1 when its column is absent. Only the definition is optional; getView
        // reads id and label without a check.
        idIndex = cursor.getColumnIndex("id");
        labelIndex = cursor.getColumnIndex("label");
        definitionIndex = cursor.getColumnIndex("definition");
        // Fixed at construction, so rows added to the cursor later are not counted.
        count = cursor.getCount();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the shared cursor moved to the position, so it must be read before the next
        // move.
        cursor.moveToPosition(position);
        return cursor;
    }

    @Override
    public long getItemId(int position) {
        // Returns the position, not the database id. The database id is kept as the row tag.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemListWordBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_list_word, parent, false);
        cursor.moveToPosition(position);
        int tag = cursor.getInt(idIndex);
        binding.tvWord.setTag(tag);
        String label = cursor.getString(labelIndex);
        String html = "<b>" + label + "</b>";
        if (definitionIndex > -1) {
            String definition = cursor.getString(definitionIndex);
            definition = Html.fromHtml(definition).toString();
            html += " - " + definition;
        }
        Spanned span = Html.fromHtml(html);
        binding.tvWord.setText(span);
        // The listener is read when the row is tapped, so it must be set before then.
        binding.getRoot().setOnClickListener(v -> listener.onItemClicked(position, tag));
        return binding.getRoot();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(int position, int id);
    }
}
