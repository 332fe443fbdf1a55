/*
 * Connects one inflated card layout to nine nullable values: a definition, two more definitions
 * with N and C suffixes, three dialect audio strings, an image URL, related terms and a favourites
 * flag. Each setter stores its value, sets its own bit in mDirtyFlags, notifies listeners and asks
 * the base class for a rebind. executeBindings later takes all pending bits at once and updates
 * only the views whose bit, or the full-refresh bit 0x200, is set. A null value hides the row or
 * button it drives, and a non-null one shows it. Instances come from the static inflate and bind
 * methods, which check the root view's layout tag before building the binding.
 */
package com.beldario.wordfinder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.presentation.utils.ImageUtils;

public class ItemPagerCardBinding extends ViewDataBinding {

    /**
     * No layouts are included inside this one, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views reached by resource id rather than by binding tag, each mapped to one of slots 13 to
     * 16 of the bindings array filled in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 13);
        sViewsWithIds.put(R.id.tv_dialect_t, 14);
        sViewsWithIds.put(R.id.tv_dialect_n, 15);
        sViewsWithIds.put(R.id.tv_dialect_c, 16);
    }

    /**
     * Shown only while the C dialect audio value is non-null; no text is ever set on it here.
     */
    @NonNull
    public final TextView btnCDialect;
    @NonNull
    public final TextView btnNDialect;
    @NonNull
    public final TextView btnTDialect;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final LinearLayout definitionContainer;
    /**
     * Its checked state mirrors isAddedToFavourites, with null read as unchecked.
     */
    @NonNull
    public final ToggleButton ivFavourites;
    @NonNull
    public final ImageView ivIcon;
    /**
     * Root of the layout in slot 0; no value drives it, and its binding tag is cleared in the
     * constructor.
     */
    @NonNull
    private final LinearLayout boundView0;
    /**
     * Visibility follows relatedTerms.
     */
    @NonNull
    private final LinearLayout boundView11;
    /**
     * Shares the definition's visibility with definitionContainer.
     */
    @NonNull
    private final LinearLayout boundView3;
    /**
     * Visibility follows definitionN.
     */
    @NonNull
    private final LinearLayout boundView4;
    /**
     * Visibility follows definitionC.
     */
    @NonNull
    private final LinearLayout boundView5;
    @NonNull
    public final TextView tvDefinition;
    /**
     * Found by id only; executeBindings never updates tvDialectC, tvDialectN or tvDialectT.
     */
    @NonNull
    public final TextView tvDialectC;
    @NonNull
    public final TextView tvDialectN;
    @NonNull
    public final TextView tvDialectT;
    @NonNull
    public final TextView tvRelatedTerms;
    /**
     * Only whether this is null is used here, to show or hide btnNDialect; the same holds for the
     * T and C audio values.
     */
    @Nullable
    private String mNDialectAudio;
    @Nullable
    private String mImageUrl;
    @Nullable
    private String mRelatedTerms;
    @Nullable
    private String mTDialectAudio;
    @Nullable
    private String mCDialectAudio;
    @Nullable
    private String mDefinitionN;
    @Nullable
    private String mDefinitionC;
    @Nullable
    private String mDefinition;
    @Nullable
    private Boolean mIsAddedToFavourites;
    /**
     * Bits 0x1 to 0x100 each mark one changed variable, in the order of the setters below, and
     * 0x200 means refresh everything. The start value -1 sets every bit until the constructor's
     * invalidateAll replaces it with 0x200.
     */
    private long mDirtyFlags = -1;

    public ItemPagerCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills 17 slots: 0 to 12 from the layout's binding tags and 13 to 16 from
        // sViewsWithIds. Each cast below depends on its slot holding that view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnCDialect = (TextView) bindings[8];
        // Tags used to locate views are cleared after lookup, while views found by id, such as
        // cardView and the tvDialect fields, keep theirs.
        this.btnCDialect.setTag(null);
        this.btnNDialect = (TextView) bindings[7];
        this.btnNDialect.setTag(null);
        this.btnTDialect = (TextView) bindings[6];
        this.btnTDialect.setTag(null);
        this.cardView = (CardView) bindings[13];
        this.definitionContainer = (LinearLayout) bindings[9];
        this.definitionContainer.setTag(null);
        this.ivFavourites = (ToggleButton) bindings[1];
        this.ivFavourites.setTag(null);
        this.ivIcon = (ImageView) bindings[2];
        this.ivIcon.setTag(null);
        this.boundView0 = (LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView11 = (LinearLayout) bindings[11];
        this.boundView11.setTag(null);
        this.boundView3 = (LinearLayout) bindings[3];
        this.boundView3.setTag(null);
        this.boundView4 = (LinearLayout) bindings[4];
        this.boundView4.setTag(null);
        this.boundView5 = (LinearLayout) bindings[5];
        this.boundView5.setTag(null);
        this.tvDefinition = (TextView) bindings[10];
        this.tvDefinition.setTag(null);
        this.tvDialectC = (TextView) bindings[16];
        this.tvDialectN = (TextView) bindings[15];
        this.tvDialectT = (TextView) bindings[14];
        this.tvRelatedTerms = (TextView) bindings[12];
        this.tvRelatedTerms.setTag(null);
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Forces the first executeBindings to push every value, all still null, so every optional
        // row and button starts hidden and the toggle starts unchecked.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough because 0x200 passes every mask tested in
            // executeBindings.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter call or invalidateAll until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a variable id to its setter, using the same id each setter passes to
        // notifyPropertyChanged. An id not listed returns false and changes nothing, and a value
        // of the wrong type for a known id fails with ClassCastException.
        boolean variableSet = true;
        if (8 == variableId) {
            setNDialectAudio((String) variable);
        } else if (6 == variableId) {
            setImageUrl((String) variable);
        } else if (10 == variableId) {
            setRelatedTerms((String) variable);
        } else if (11 == variableId) {
            setTDialectAudio((String) variable);
        } else if (2 == variableId) {
            setCDialectAudio((String) variable);
        } else if (5 == variableId) {
            setDefinitionN((String) variable);
        } else if (4 == variableId) {
            setDefinitionC((String) variable);
        } else if (7 == variableId) {
            setIsAddedToFavourites((Boolean) variable);
        } else if (3 == variableId) {
            setDefinition((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNDialectAudio(@Nullable String NDialectAudio) {
        // Every setter keeps the same order: store the value, mark its bit, notify, then request a
        // rebind.
        this.mNDialectAudio = NDialectAudio;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public String getNDialectAudio() {
        return mNDialectAudio;
    }

    public void setImageUrl(@Nullable String imageUrl) {
        // Bit 0x2 is the only variable bit that leads to ImageUtils.setImageUrl.
        this.mImageUrl = imageUrl;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public String getImageUrl() {
        return mImageUrl;
    }

    public void setRelatedTerms(@Nullable String relatedTerms) {
        this.mRelatedTerms = relatedTerms;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public String getRelatedTerms() {
        return mRelatedTerms;
    }

    public void setTDialectAudio(@Nullable String tDialectAudio) {
        this.mTDialectAudio = tDialectAudio;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Nullable
    public String getTDialectAudio() {
        return mTDialectAudio;
    }

    public void setCDialectAudio(@Nullable String cDialectAudio) {
        this.mCDialectAudio = cDialectAudio;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public String getCDialectAudio() {
        return mCDialectAudio;
    }

    public void setDefinitionN(@Nullable String definitionN) {
        this.mDefinitionN = definitionN;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public String getDefinitionN() {
        return mDefinitionN;
    }

    public void setDefinitionC(@Nullable String definitionC) {
        this.mDefinitionC = definitionC;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public String getDefinitionC() {
        return mDefinitionC;
    }

    public void setIsAddedToFavourites(@Nullable Boolean isAddedToFavourites) {
        // Kept boxed, so null is stored as is and only becomes false when bindings run.
        this.mIsAddedToFavourites = isAddedToFavourites;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public Boolean getIsAddedToFavourites() {
        return mIsAddedToFavourites;
    }

    public void setDefinition(@Nullable String definition) {
        this.mDefinition = definition;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public String getDefinition() {
        return mDefinition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (it passes 0 to the base class), so no
        // field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under one lock means a setter called while bindings run
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every test and view update in this pass uses
        // the same value.
        String nDialectAudio = mNDialectAudio;
        String imageUrl = mImageUrl;
        String relatedTerms = mRelatedTerms;
        String tDialectAudio = mTDialectAudio;
        String cDialectAudio = mCDialectAudio;
        String definitionN = mDefinitionN;
        String definitionC = mDefinitionC;
        Boolean isAddedToFavourites = mIsAddedToFavourites;
        String definition = mDefinition;

        // Each view is VISIBLE (0) when its value is set and GONE (8) otherwise
        int btnCDialectAndroidVisibility = 0;
        int btnNDialectAndroidVisibility = 0;
        int btnTDialectAndroidVisibility = 0;
        int relatedTermsAndroidVisibility = 0;
        int boundView4AndroidVisibility = 0;
        int boundView5AndroidVisibility = 0;
        int definitionAndroidVisibility = 0;
        boolean isAddedToFavouritesUnboxed = false;

        // Example: after setDefinition only 0x100 is pending; 0x100 & 0x201 is 0, so this block is
        // skipped, while 0x100 & 0x300 further down is non-zero and only the definition views
        // change.
        if ((dirtyFlags & 0x201L) != 0) {
            boolean nDialectAudioJavaLangObjectNull = (nDialectAudio) != (null);

            if ((dirtyFlags & 0x201L) != 0) {
                if (nDialectAudioJavaLangObjectNull) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            btnNDialectAndroidVisibility = ((nDialectAudioJavaLangObjectNull) ? (0) : (8));
        }
        if ((dirtyFlags & 0x204L) != 0) {
            boolean relatedTermsJavaLangObjectNull = (relatedTerms) != (null);
            if ((dirtyFlags & 0x204L) != 0) {
                if (relatedTermsJavaLangObjectNull) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            relatedTermsAndroidVisibility = ((relatedTermsJavaLangObjectNull) ? (0) : (8));
        }
        if ((dirtyFlags & 0x208L) != 0) {
            boolean tDialectAudioJavaLangObjectNull = (tDialectAudio) != (null);
            if ((dirtyFlags & 0x208L) != 0) {
                if (tDialectAudioJavaLangObjectNull) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            btnTDialectAndroidVisibility =
                    ((tDialectAudioJavaLangObjectNull) ? (0) : (8));
        }
        if ((dirtyFlags & 0x210L) != 0) {
            boolean cDialectAudioJavaLangObjectNull = (cDialectAudio) != (null);
            if ((dirtyFlags & 0x210L) != 0) {
                if (cDialectAudioJavaLangObjectNull) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            btnCDialectAndroidVisibility =
                    ((cDialectAudioJavaLangObjectNull) ? (0) : (8));
        }
        if ((dirtyFlags & 0x220L) != 0) {
            boolean definitionNJavaLangObjectNull = (definitionN) != (null);
            if ((dirtyFlags & 0x220L) != 0) {
                if (definitionNJavaLangObjectNull) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            boundView4AndroidVisibility = ((definitionNJavaLangObjectNull) ? (0) : (8));
        }
        if ((dirtyFlags & 0x240L) != 0) {
            boolean definitionCJavaLangObjectNull =
                    (definitionC) != (null);
            if ((dirtyFlags & 0x240L) != 0) {
                if (definitionCJavaLangObjectNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            boundView5AndroidVisibility =
                    ((definitionCJavaLangObjectNull) ? (0) : (8));
        }
        // safeUnbox turns a null Boolean into false instead of throwing.
        if ((dirtyFlags & 0x280L) != 0) {
            isAddedToFavouritesUnboxed =
                    DynamicUtil.safeUnbox(isAddedToFavourites);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            boolean definitionJavaLangObjectNull = (definition) != (null);
            if ((dirtyFlags & 0x300L) != 0) {
                if (definitionJavaLangObjectNull) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            definitionAndroidVisibility =
                    ((definitionJavaLangObjectNull) ? (0) : (8));
        }
        // Each view is updated only under the same mask that computed its value, so the default 0
        // of a skipped block never reaches a view.
        if ((dirtyFlags & 0x210L) != 0) {
            this.btnCDialect.setVisibility((btnCDialectAndroidVisibility));
        }
        if ((dirtyFlags & 0x201L) != 0) {
            this.btnNDialect.setVisibility((btnNDialectAndroidVisibility));
        }
        if ((dirtyFlags & 0x208L) != 0) {
            this.btnTDialect.setVisibility((btnTDialectAndroidVisibility));
        }
        // One definition value drives the visibility of two containers and the text; a null
        // definition hides both and passes null on as the text.
        if ((dirtyFlags & 0x300L) != 0) {
            this.definitionContainer.setVisibility((definitionAndroidVisibility));
            this.boundView3.setVisibility((definitionAndroidVisibility));
            TextViewBindingAdapter.setText(this.tvDefinition, definition);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.ivFavourites,
                    isAddedToFavouritesUnboxed);
        }
        // The URL goes to ImageUtils even when null, after any setImageUrl call or full refresh.
        if ((dirtyFlags & 0x202L) != 0) {
            ImageUtils.setImageUrl(this.ivIcon, imageUrl);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            this.boundView11.setVisibility((relatedTermsAndroidVisibility));
            TextViewBindingAdapter.setText(this.tvRelatedTerms, relatedTerms);
        }
        // definitionN and definitionC only decide whether boundView4 and boundView5 show; no text
        // is set from them here.
        if ((dirtyFlags & 0x220L) != 0) {
            this.boundView4.setVisibility((boundView4AndroidVisibility));
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.boundView5.setVisibility((boundView5AndroidVisibility));
        }
    }

    @NonNull
    public static ItemPagerCardBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root,
                                               boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPagerCardBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.item_pager_card, optionally attaching it to root, and
        // returns the binding for it.
        return (ItemPagerCardBinding) DataBindingUtil
                .inflate(inflater, R.layout.item_pager_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemPagerCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPagerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // parent, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.item_pager_card, null, false), bindingComponent);
    }

    @NonNull
    public static ItemPagerCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPagerCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/item_pager_card_0"; any other view, including one
        // with no tag, throws before a binding is made.
        if (!"layout/item_pager_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // bindingComponent may be null here and is passed straight to the constructor.
        return new ItemPagerCardBinding(bindingComponent, view);
    }
}
