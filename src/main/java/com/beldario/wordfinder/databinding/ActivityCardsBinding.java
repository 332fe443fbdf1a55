/*
 * Binds the activity_cards screen to two variables, the CardsActivity and the title string. Each
 * setter stores its value, sets its dirty bit and calls requestRebind. executeBindings later reads
 * and clears those bits under the same lock to decide which views to touch. The back-arrow
 * listener reads mActivity only when clicked, so it is installed once and setActivity needs no
 * view work. The two list-type views have no expressions and are only exposed as public fields.
 */
package com.beldario.wordfinder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.presentation.screens.cards.CardsActivity;

/**
 * Binds the activity_cards layout: the back arrow calls activity.onArrowBackClicked() and the title
 * shows title.
 */
public class ActivityCardsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no expression get the fixed slots 3 and 4 in the array that
        // mapBindings fills, after the root at 0 and the bound views at 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_grid_list_type, 3);
        sViewsWithIds.put(R.id.iv_pager_list_type, 4);
    }

    @NonNull
    public final TextView ivGridListType;
    @NonNull
    public final TextView ivPagerListType;
    @NonNull
    private final LinearLayout boundView0;
    @NonNull
    private final TextView boundView1;
    @NonNull
    private final TextView boundView2;
    @Nullable
    private CardsActivity mActivity;
    @Nullable
    private String mTitle;
    @NonNull
    private final View.OnClickListener mCallback1;
    /**
     * Bits 0x1 upwards mark one changed value each, in the order of the fields above; 0x4 marks
     * a full refresh.
     */
    private long mDirtyFlags = -1;

    public ActivityCardsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that this layout watches no observable fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivGridListType = (TextView) bindings[3];
        this.ivPagerListType = (TextView) bindings[4];
        this.boundView0 = (LinearLayout) bindings[0];
        // Once mapBindings has found the bound views, their tags are cleared. This includes the
        // root at slot 0, whose layout tag bind has already checked.
        this.boundView0.setTag(null);
        this.boundView1 = (TextView) bindings[1];
        this.boundView1.setTag(null);
        this.boundView2 = (TextView) bindings[2];
        this.boundView2.setTag(null);
        setRootTag(root);
        // Reads the variable at click time; while it is null, clicks do nothing.
        mCallback1 = callbackArg_0 -> {
            CardsActivity activity = mActivity;
            if (activity != null) {
                activity.onArrowBackClicked();
            }
        };
        // Replaces the initial -1 with the full-refresh bit alone and schedules the first
        // executeBindings, which attaches the listener and sets the title.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Ids are indices into DataBinderMapper's sKeys: 1 is activity and 12 is title. A value of
        // the wrong type throws ClassCastException. Any other id returns false and changes
        // nothing.
        if (1 == variableId) {
            setActivity((CardsActivity) variable);
        } else if (12 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable CardsActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public CardsActivity getActivity() {
        return mActivity;
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a setter that runs during this pass
        // sets bits for the next pass instead of having them lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;

        // Set on full refresh only, because the listener reads mActivity at click time.
        // setActivity alone leaves flags 0x1, which reaches neither branch.
        if ((dirtyFlags & 0x4L) != 0) {
            this.boundView1.setOnClickListener(mCallback1);
        }
        // Mask 0x6 is title (0x2) or full refresh (0x4). After setTitle("A") the flags are 0x2,
        // 0x2 & 0x6 = 0x2, so the text becomes "A".
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.boundView2, title);
        }
    }

    @NonNull
    public static ActivityCardsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails the equals check, so binding a view from another layout
        // throws instead of casting the wrong child views.
        if (!"layout/activity_cards_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCardsBinding(bindingComponent, view);
    }
}
