/*
 * Assembles the FAQ list screen. create fills a Builder with the primary colour and numbered
 * question-and-answer pairs from two string arrays. build packs the items, the colour and the
 * toolbar flag into a Bundle under faqList, color and toolbarMargin, which FaqListFragment reads
 * back.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.github.pridedor.ui.model.FAQ;
import com.github.pridedor.ui.model.IFAQItem;
import com.syvetec.android.bebound.R;

import java.util.ArrayList;
import java.util.List;

/** Builds the FAQ list screen. */
public final class FaqFragmentBuilder {
    /** A builder with the app's own questions, from its resources. */
    public static Builder create(Context context) {
        Builder builder = builder(context);
        builder.color = ContextCompat.getColor(context, R.color.primary);
        Resources resources = context.getResources();
        String[] questions = resources.getStringArray(AppResources.ArrayRes.faq_questions);
        String[] answers = resources.getStringArray(AppResources.ArrayRes.faq_answers);
        // Pairs are matched by index and numbered from 1 (i + 1). The answers array must have at
        // least as many entries as questions, or this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < questions.length; i++) {
            builder.faqItems.add(new FAQ(i + 1, questions[i], answers[i]));
        }
        return builder;
    }

    /** A builder with no questions yet. */
    public static Builder builder(Context context) {
        // The context is not used, and the colour stays black until set.
        return new Builder();
    }

    public static final class Builder {
        public int color = Color.BLACK;
        public final List<IFAQItem> faqItems = new ArrayList<>();
        private boolean toolbarMargin;

        /** The list is shown under the activity's toolbar. */
        public Builder withTitle() {
            this.toolbarMargin = true;
            return this;
        }

        public Builder withSearch() {
            return this;
        }

        public Builder withCategories() {
            return this;
        }

        public Fragment build() {
            Bundle arguments = new Bundle();
            // Every item must be Parcelable, or storing it into the Parcelable array throws
            // ArrayStoreException.
            arguments.putParcelableArray("faqList", faqItems.toArray(new Parcelable[0]));
            arguments.putInt("color", color);
            arguments.putBoolean("toolbarMargin", toolbarMargin);
            FaqListFragment fragment = new FaqListFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
