/*
 * Binds one row of the basics list, which pairs a word label and a translation label with an
 * image. Only the image is driven by data: imageUrl, set through setVariable with id 6 or through
 * setImageUrl, marks bit 0x1 and schedules a rebind. executeBindings then passes the latest string
 * to ImageUtils.setImageUrl for the image view. Nothing here writes to the two labels; they are
 * only exposed as fields.
 */
package com.beldario.wordfinder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.presentation.utils.ImageUtils;

/**
 * Binds the item_list_learn_the_basics layout: the image shows the file at imageUrl.
 */
public class ItemListLearnTheBasicsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_word, 2);
        sViewsWithIds.put(R.id.tv_translation, 3);
    }

    @NonNull
    public final TextView tvWord;
    @NonNull
    public final TextView tvTranslation;
    @NonNull
    private final LinearLayout boundView0;
    @NonNull
    private final ImageView boundView1;
    @Nullable
    private String mImageUrl;
    /**
     * Bits 0x1 upwards mark one changed value each, in the order of the fields above; 0x2 marks
     * a full refresh.
     */
    private long mDirtyFlags = -1;

    public ItemListLearnTheBasicsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the image at 1 come through binding tags, and the two
        // labels at 2 and 3 come through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tvWord = (TextView) bindings[2];
        this.tvTranslation = (TextView) bindings[3];
        this.boundView0 = (LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (ImageView) bindings[1];
        this.boundView1.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit 0x2, so the first pass calls ImageUtils even if no url
        // is ever set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setImageUrl((String) variable);
        } else {
            // Unknown ids leave the binding unchanged and return false.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * There is no equality check, so setting the same string twice still sets the bit and rebinds,
     * and the image is passed to ImageUtils again.
     */
    public void setImageUrl(@Nullable String imageUrl) {
        this.mImageUrl = imageUrl;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are zeroed under the same lock the setter uses, so a url set during
            // binding sets a new bit rather than being lost.
            mDirtyFlags = 0;
        }
        String imageUrl = mImageUrl;

        // Example: a setImageUrl call after the first pass leaves the flags at 0x1; 0x1 & 0x3 !=
        // 0, so the image updates.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageUtils.setImageUrl(this.boundView1, imageUrl);
        }
    }

    @NonNull
    public static ItemListLearnTheBasicsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_list_learn_the_basics_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemListLearnTheBasicsBinding(bindingComponent, view);
    }
}
