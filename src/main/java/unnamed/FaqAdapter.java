/*
 * Binds an array of FAQ list items to RecyclerView rows of four kinds. getItemViewType maps each
 * item to a type code, and onCreateViewHolder and onBindViewHolder both switch on that code, so
 * the code sets must stay in step. hasFollowingFaq reuses the type codes to tell
 * DividerItemDecoration where two FAQ rows meet. A tap on a FAQ row is passed to the listener
 * given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.pridedor.ui.model.FAQ;
import com.github.pridedor.ui.model.FAQSection;
import com.github.pridedor.ui.model.FAQSectionEnd;
import com.github.pridedor.ui.model.IFAQItem;

public final class FaqAdapter extends ItemListAdapter<IFAQItem, RecyclerView.ViewHolder> {
    private final OnFaqClickListener listener;
    private final int textColor;

    public FaqAdapter(Context context, IFAQItem[] items, int textColor, OnFaqClickListener listener) {
        super(context, items);
        this.textColor = textColor;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Type 0 is a section header after the first row (layout with shadow), 3 is a header at
        // position 0, 2 is a section end, and anything else is a FAQ row.
        return viewType == 0
                ? new SectionViewHolder(inflater.inflate(AppResources.LayoutRes.item_faq_overview_section_with_shadow, parent, false))
                : viewType == 3
                ? new SectionViewHolder(inflater.inflate(AppResources.LayoutRes.item_faq_overview_section, parent, false))
                : viewType == 2
                ? new SectionEndViewHolder(inflater.inflate(AppResources.LayoutRes.item_faq_overview_section_end, parent, false))
                : new FaqViewHolder(inflater.inflate(AppResources.LayoutRes.item_faq_overview, parent, false), textColor);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IFAQItem item = getItem(position);
        final int viewType = getItemViewType(position);

        // Only FAQ rows and section headers carry data, and section-end rows bind nothing.
        if (viewType == 1) {
            final FAQ faq = (FAQ) item;
            FaqViewHolder faqHolder = (FaqViewHolder) holder;
            faqHolder.numberView.setText(context.getString(AppResources.StringRes.faq_number, faq.number));
            faqHolder.questionView.setText(faq.question);

            // The click listener is set again on every bind, so a recycled holder reports the FAQ
            // it currently shows, not the one it showed before.
            faqHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFaqSelected(faq);
                }
            });
        } else if (viewType == 0 || viewType == 3) {
            FAQSection section = (FAQSection) item;
            SectionViewHolder viewHolder = (SectionViewHolder) holder;
            viewHolder.titleView.setText(section.title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        IFAQItem item = getItem(position);
        // A section header gets 3 only at position 0, so the first header uses the layout without
        // a shadow. Any item that is neither a header nor an end is treated as a FAQ, code 1.
        return item instanceof FAQSection ? (position > 0 ? 0 : 3) : item instanceof FAQSectionEnd ? 2 : 1;
    }

    @Override
    public boolean hasFollowingFaq(int position) {
        // True only when this row and the next are both FAQ rows. For the items [section, FAQ,
        // FAQ, end], position 1 gives true, position 2 gives false because the next item is the
        // end, and the last position is excluded by the bounds check.
        return getItemViewType(position) == 1 && position < (getItemCount() - 1) && getItemViewType(position + 1) == 1;
    }

    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public final ViewGroup root;
        public final TextView titleView;

        public SectionViewHolder(View v) {
            super(v);
            root = (ViewGroup) v.findViewById(AppResources.IdRes.root);
            titleView = (TextView) root.findViewById(AppResources.IdRes.lbl_title);
        }
    }

    public static final class SectionEndViewHolder extends RecyclerView.ViewHolder {
        public SectionEndViewHolder(View v) {
            super(v);
        }
    }

    public static final class FaqViewHolder extends RecyclerView.ViewHolder {
        public final ViewGroup root;
        public final TextView numberView;
        public final TextView questionView;

        public FaqViewHolder(View v, int textColor) {
            super(v);
            root = (ViewGroup) v.findViewById(AppResources.IdRes.root);
            numberView = (TextView) v.findViewById(AppResources.IdRes.lbl_faq_number);
            questionView = (TextView) v.findViewById(AppResources.IdRes.lbl_faq_question);
            // The number colour is set once when the holder is created, since it is the same for
            // every row of this adapter.
            numberView.setTextColor(textColor);
        }
    }

    public interface OnFaqClickListener {
        void onFaqSelected(FAQ faq);
    }
}
