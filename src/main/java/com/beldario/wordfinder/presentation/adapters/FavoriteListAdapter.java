/*
 * Shows the rows of a Cursor that has id, label and optional definition columns. Each row shows
 * the label in bold, followed by the definition as plain text. A tap reports the row position and
 * the id, and a long press reports the id. setData supplies the cursor and caches the column
 * indexes and row count, and the list stays empty until it is called. Each getView inflates a new
 * row and moves the shared cursor to that position.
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

public class FavoriteListAdapter extends BaseAdapter {
    public OnItemClickListener listener;
    protected Context context;
    private Cursor cursor;
    /**
     * Cursor.getColumnIndex gives -1 for a column that is absent. The definition column may be
     * absent; the id and label columns are read without a check.
     */
    private int idIndex, labelIndex, definitionIndex, count = 0;

    public FavoriteListAdapter(Context cxt) {
        context = cxt;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Moves the shared cursor and returns it, so the caller must read the row before anything
        // else moves it, including getView.
        cursor.moveToPosition(position);
        return cursor;
    }

    @Override
    public long getItemId(int position) {
        // Returns the position, not the database id. The database id travels as the row tag and in
        // the listener calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemListWordBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_list_word, parent, false);
        cursor.moveToPosition(position);
        int tag = cursor.getInt(idIndex);
        binding.tvWord.setTag(tag);
        String label = cursor.getString(labelIndex);
        // Only the definition is reduced to plain text before it is appended. The label goes in
        // unescaped, so markup in the label still renders. For example, label "cat" and definition
        // "<i>a pet</i>" show as a bold "cat - a pet".
        String html = "<b>" + label + "</b>";
        if (definitionIndex > -1) {
            String definition = cursor.getString(definitionIndex);
            definition = Html.fromHtml(definition).toString();
            html += " - " + definition;
        }
        Spanned span = Html.fromHtml(html);
        binding.tvWord.setText(span);
        binding.getRoot().setOnClickListener(v -> listener.onItemClicked(position, tag));
        // The listener's return value decides whether the long press counts as handled.
        binding.getRoot().setOnLongClickListener(v -> listener.onLongItemClicked(tag));
        return binding.getRoot();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        listener = itemClickListener;
    }

    public void setData(Cursor cursor) {
        this.cursor = cursor;
        idIndex = cursor.getColumnIndex("id");
        labelIndex = cursor.getColumnIndex("label");
        definitionIndex = cursor.getColumnIndex("definition");
        // The count is cached here. setData does not call notifyDataSetChanged, so the list sees
        // the new rows only when it next asks for the count and views.
        count = cursor.getCount();
    }

    public interface OnItemClickListener {
        void onItemClicked(int position, int id);
        boolean onLongItemClicked(int id);
    }
}
