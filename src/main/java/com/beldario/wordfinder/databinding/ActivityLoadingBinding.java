/*
 * Binds the activity_loading screen to one nullable Boolean, progress. setProgress marks bit 0x1
 * and requests a rebind. executeBindings then sets the bar to VISIBLE or GONE through
 * DynamicUtil.safeUnbox, so a progress that was never set hides the bar. The loading text view is
 * found by id and nothing is bound to it.
 */
package com.beldario.wordfinder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldario.wordfinder.R;

/**
 * Binds the activity_loading layout: the progress bar shows while progress is true.
 */
public class ActivityLoadingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The text view has no expression, so it is found by id and placed in slot 2.
        sViewsWithIds.put(R.id.tv_loading, 2);
    }

    @NonNull
    public final TextView tvLoading;
    @NonNull
    private final LinearLayout boundView0;
    @NonNull
    private final ProgressBar boundView1;
    @Nullable
    private Boolean mProgress;
    /**
     * Bits 0x1 upwards mark one changed value each, in the order of the fields above; 0x2 marks
     * a full refresh.
     */
    private long mDirtyFlags = -1;

    public ActivityLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.tvLoading = (TextView) bindings[2];
        this.boundView0 = (LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (ProgressBar) bindings[1];
        this.boundView1.setTag(null);
        setRootTag(root);
        // If setProgress has not been called before this first pass runs, mProgress is null and
        // the bar is set to GONE.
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
        // 9 is "progress" in sKeys. A non-Boolean value throws ClassCastException.
        if (9 == variableId) {
            setProgress((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProgress(@Nullable Boolean progress) {
        this.mProgress = progress;
        // The bit is set under the same lock that executeBindings holds while it reads and clears
        // the flags, so a change between the two is not dropped.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public Boolean getProgress() {
        return mProgress;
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
        Boolean progress = mProgress;
        int progressAndroidVisibility = 0;

        // The progress bar shows while progress is true; null counts as false.
        if ((dirtyFlags & 0x3L) != 0) {
            // Mask 0x3 covers progress (0x1) and full refresh (0x2). setProgress(false) leaves
            // 0x1, so the bar becomes GONE; setProgress(true) makes it VISIBLE. GONE rather than
            // INVISIBLE means the hidden bar takes no layout space.
            progressAndroidVisibility = DynamicUtil.safeUnbox(progress) ? View.VISIBLE : View.GONE;
            this.boundView1.setVisibility(progressAndroidVisibility);
        }
    }

    @NonNull
    public static ActivityLoadingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not exactly "layout/activity_loading_0" is rejected here.
        if (!"layout/activity_loading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoadingBinding(bindingComponent, view);
    }
}
