/*
 * Copies the FAQ screens' resource ids out of the generated R class into four nested holders, one
 * per resource type, so the screens can refer to them through this class. Every constant takes the
 * value of the R field with the same name and type, and the holders have no other logic.
 */
package unnamed;

import com.syvetec.android.bebound.R;

/** The resources of the FAQ screens. */
public final class AppResources {
    /**
     * Layout ids, named exactly as their R.layout fields.
     */
    public static final class LayoutRes {
        public static final int activity_toolbar_above = R.layout.activity_toolbar_above;
        public static final int fragment_faq = R.layout.fragment_faq;
        public static final int fragment_faq_wrapped = R.layout.fragment_faq_wrapped;
        public static final int fragment_faq_list = R.layout.fragment_faq_list;
        public static final int item_faq_overview = R.layout.item_faq_overview;
        public static final int item_faq_overview_section = R.layout.item_faq_overview_section;
        public static final int item_faq_overview_section_end = R.layout.item_faq_overview_section_end;
        public static final int item_faq_overview_section_with_shadow = R.layout.item_faq_overview_section_with_shadow;
    }

    /**
     * View ids found inside those layouts, named as in R.id.
     */
    public static final class IdRes {
        public static final int toolbar = R.id.toolbar;
        public static final int container_fragment = R.id.container_fragment;
        public static final int list_faq = R.id.list_faq;
        public static final int lbl_faq_question = R.id.lbl_faq_question;
        public static final int lbl_faq_answer = R.id.lbl_faq_answer;
        public static final int lbl_faq_number = R.id.lbl_faq_number;
        public static final int img_faq = R.id.img_faq;
        public static final int root = R.id.root;
        public static final int lbl_title = R.id.lbl_title;
    }

    public static final class StringRes {
        public static final int faq_number = R.string.faq_number;
    }

    /**
     * Two separate string arrays; nothing here ties their lengths or order together.
     */
    public static final class ArrayRes {
        public static final int faq_questions = R.array.faq_questions;
        public static final int faq_answers = R.array.faq_answers;
    }
}
