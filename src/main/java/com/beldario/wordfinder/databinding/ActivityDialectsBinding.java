/*
 * Binds the activity_dialects screen's back arrow to a DialectsActivity variable. The click
 * listener reads mView when tapped, so it is attached once, during the full refresh that the
 * constructor schedules. Later calls to setView only set bit 0x1, which executeBindings ignores.
 */
package com.beldario.wordfinder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.presentation.screens.DialectsActivity;

/**
 * Binds the activity_dialects layout: the back arrow calls view.onArrowBackClicked().
 */
public class ActivityDialectsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout boundView0;
    @NonNull
    private final TextView boundView1;
    @Nullable
    private DialectsActivity mView;
    @NonNull
    private final View.OnClickListener mCallback1;
    /**
     * Bits 0x1 upwards mark one changed value each, in the order of the fields above; 0x2 marks
     * a full refresh.
     */
    private long mDirtyFlags = -1;

    public ActivityDialectsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the back arrow at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.boundView0 = (LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (TextView) bindings[1];
        this.boundView1.setTag(null);
        setRootTag(root);
        // Reads the variable at click time; while it is null, clicks do nothing.
        mCallback1 = callbackArg_0 -> {
            DialectsActivity view = mView;
            if (view != null) {
                view.onArrowBackClicked();
            }
        };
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
        // 13 maps to "view" in sKeys. The cast throws ClassCastException for any non-null value
        // that is not a DialectsActivity.
        if (13 == variableId) {
            setView((DialectsActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setView(@Nullable DialectsActivity view) {
        this.mView = view;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 13 on this binding, so a callback registered on it sees the change
        // even though no view is rebound.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Nullable
    public DialectsActivity getView() {
        return mView;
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
            mDirtyFlags = 0;
        }
        // Mask 0x2 is the full-refresh bit only. Every invalidateAll sets it, and each time the
        // same listener instance is attached again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.boundView1.setOnClickListener(mCallback1);
        }
    }

    @NonNull
    public static ActivityDialectsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails fast with the offending tag in the message when the view came from a different
        // layout.
        if (!"layout/activity_dialects_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDialectsBinding(bindingComponent, view);
    }
}
