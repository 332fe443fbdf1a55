/*
 * Gives typed access to the pager screen's page-position label, ViewPager and dialect container
 * after the layout is inflated. Construction maps the tree once into a four-slot array, with the
 * root at slot 0 and the three views with ids at the slots set in sViewsWithIds. It then
 * invalidates, so the first rebind runs executeBindings. The layout has no variables, so
 * setVariable always returns false and onFieldChange never asks for a rebind.
 */
package com.beldario.wordfinder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldario.wordfinder.R;

/**
 * Binds the fragment_pager_cards layout, which has no variables.
 */
public class FragmentPagerCardsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_page_position, 1);
        sViewsWithIds.put(R.id.vp_cards, 2);
        sViewsWithIds.put(R.id.ll_dialect_container, 3);
    }

    @NonNull
    public final TextView tvPagePosition;
    @NonNull
    public final ViewPager vpCards;
    @NonNull
    public final LinearLayout llDialectContainer;
    @NonNull
    private final LinearLayout boundView0;
    /**
     * Bits 0x1 upwards mark one changed value each, in the order of the fields above; 0x1 marks
     * a full refresh.
     */
    private long mDirtyFlags = -1;

    public FragmentPagerCardsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: slot 0 is the root, and slots 1 to 3 are the three ids listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tvPagePosition = (TextView) bindings[1];
        this.vpCards = (ViewPager) bindings[2];
        this.llDialectContainer = (LinearLayout) bindings[3];
        this.boundView0 = (LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x1 and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings has run.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under one lock, so a change marked during the swap is
            // never lost; with no bound values, nothing else follows.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentPagerCardsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout fails here rather than at a later cast.
        if (!"layout/fragment_pager_cards_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPagerCardsBinding(bindingComponent, view);
    }
}
