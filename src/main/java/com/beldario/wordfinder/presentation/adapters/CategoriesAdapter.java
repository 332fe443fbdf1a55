/*
 * Lists LTBCategory rows, each showing the Inupiat and English names and an image whose file name
 * begins with the category id. The image paths and the categories are set separately, and each
 * setter refreshes the whole list. Rows are counted from the categories alone, but a row is bound
 * only once both lists are present. A tap sends the position, the category id and the English name
 * to the listener.
 */
package com.beldario.wordfinder.presentation.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.Utils;
import com.beldario.wordfinder.databinding.ItemListLearnTheBasicsBinding;
import com.beldario.wordfinder.persistence.model.LTBCategory;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.Holder> {

    /**
     * Full paths. Only the part after the last "/" is matched against category ids.
     */
    private List<String> imagesPaths;
    private List<LTBCategory> ltbCategories;
    private OnItemClickListener listener;

    public CategoriesAdapter() {
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemListLearnTheBasicsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_list_learn_the_basics, parent, false);
        return new Holder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Returns without binding while either list is missing. Both setters call
        // notifyDataSetChanged, so every row is rebound once the second list arrives.
        if (imagesPaths == null || ltbCategories == null)
            return;
        // Bound first without an image, so a recycled row never keeps another category.
        holder.bind(null, ltbCategories.get(position), position);
        for (String path : imagesPaths) {
            // With no "/", lastIndexOf returns -1 and the whole path is used as the name.
            String imageName = path.substring(path.lastIndexOf("/") + 1);
            // Every path is tested, so when several names start with the id the last one sets the
            // image.
            if (Utils.checkFileNameStartWithId(imageName, ltbCategories.get(position).getId())) {
                holder.bind(path, ltbCategories.get(position), position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts categories only, so rows exist even before the image list is set.
        return ltbCategories == null ? 0 : ltbCategories.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setImagesPaths(List<String> imagesPaths) {
        this.imagesPaths = imagesPaths;
        notifyDataSetChanged();
    }

    public void setLtbCategories(List<LTBCategory> ltbCategories) {
        this.ltbCategories = ltbCategories;
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ItemListLearnTheBasicsBinding binding;

        private Holder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        void bind(String path, LTBCategory category, int position) {
            binding.setImageUrl(path);
            // The listener is read when the row is tapped, so it must be set by then, not at bind
            // time.
            binding.getRoot().setOnClickListener(view ->
                    listener.onItemClicked(position, category.getId(), category.getCategoryNameEnglish()));
            binding.tvWord.setText(category.getCategoryNameInupiat());
            binding.tvTranslation.setText(category.getCategoryNameEnglish());
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(int position, String categoryId, String categoryName);
    }
}
