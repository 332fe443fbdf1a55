/*
 * Exposes the fragment_favorites list view and does nothing else. With no variables, setVariable
 * always returns false, and each binding pass just resets the dirty flags.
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

import com.beldario.wordfinder.R;

/**
 * Binds the fragment_favorites layout, which has no variables.
 */
public class FragmentFavoritesBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The list has no expression, so it is found by its id and placed in slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.favorites_list, 1);
    }

    @NonNull
    public final ListView favoritesList;
    @NonNull
    private final LinearLayout boundView0;
    /**
     * Bits 0x1 upwards mark one changed value each, in the order of the fields above; 0x1 marks
     * a full refresh.
     */
    private long mDirtyFlags = -1;

    public FragmentFavoritesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the list at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.favoritesList = (ListView) bindings[1];
        this.boundView0 = (LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        // Stores this binding on the root view, so it can be retrieved from the view later.
        setRootTag(root);
        // Sets the single full-refresh bit, so hasPendingBindings is true until the first pass
        // clears it.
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
        // No id is accepted, so callers get false for any variable.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // There are no views to update, so zeroing the flags is all the pass does.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentFavoritesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or foreign tag throws before the list is cast.
        if (!"layout/fragment_favorites_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFavoritesBinding(bindingComponent, view);
    }
}
