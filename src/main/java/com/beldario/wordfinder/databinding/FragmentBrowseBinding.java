/*
 * Holds references to the fragment_browse views, none of which has an expression. The root
 * container, back arrow, toolbar title and word list are looked up once by mapBindings and exposed
 * as public fields. setVariable rejects every id, and executeBindings only clears the dirty flags.
 */
package com.beldario.wordfinder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldario.wordfinder.R;

/**
 * Binds the fragment_browse layout, which has no variables: it gives its views to the browse screen
 * and to the definition selection screen.
 */
public class FragmentBrowseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 come from view ids. Slot 0 is the root, which doubles as mainContainer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_arrow_back, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.word_list, 3);
    }

    @NonNull
    public final LinearLayout mainContainer;
    @NonNull
    public final TextView ivArrowBack;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final ListView wordList;
    /**
     * Bits 0x1 upwards mark one changed value each, in the order of the fields above; 0x1 marks
     * a full refresh.
     */
    private long mDirtyFlags = -1;

    public FragmentBrowseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mainContainer = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the children found by id are left untouched.
        this.mainContainer.setTag(null);
        this.ivArrowBack = (TextView) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        this.wordList = (ListView) bindings[3];
        setRootTag(root);
        // Still schedules a pass, so that hasPendingBindings turns false after the first
        // executeBindings.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // No variables are declared, so every id, including ones valid for other bindings, returns
        // false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; it is what lets hasPendingBindings return false
        // afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentBrowseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the view's tag is null or belongs to another layout.
        if (!"layout/fragment_browse_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBrowseBinding(bindingComponent, view);
    }
}
