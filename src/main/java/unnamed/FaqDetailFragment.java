/*
 * Shows one FAQ taken from the fragment arguments. onCreate reads the FAQ and a layout choice,
 * onCreateView inflates one of two layouts and finds the views, and onActivityCreated fills in the
 * question and answer and hides the image. The toolbar title and flags feed
 * ToolbarFragment.onResume.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.pridedor.ui.model.FAQ;

public final class FaqDetailFragment extends ToolbarFragment {
    private FAQ faq;
    private boolean toolbarMargin = false;

    private TextView questionView;
    private TextView answerView;
    private ImageView imageView;

    @Override
    public final String getToolbarTitle() {
        // For a FAQ whose number is 7, the title is "Q7". This relies on onCreate having set faq.
        return "Q" + faq.number;
    }

    @Override
    public final int getOptionsFlags() {
        // Sets bits 1 and 2. Back is enabled on the host, and 3 & 18 = 2 is non-zero, so the
        // listener also gets true. No options menu is added, the title stays visible, and the
        // navigation icon stays opaque.
        return 3;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "faq" argument the fragment pops itself off the back stack instead of running
        // with a null FAQ.
        if (getArguments() != null && getArguments().containsKey("faq")) {
            faq = getArguments().getParcelable("faq");
            toolbarMargin = getArguments().getBoolean("toolbarMargin", false);
        } else {
            popBackStack();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // The toolbarMargin argument selects the wrapped layout. Both layouts must contain the
        // three view ids looked up below.
        View view = inflater.inflate(
                toolbarMargin ? AppResources.LayoutRes.fragment_faq_wrapped : AppResources.LayoutRes.fragment_faq,
                container,
                false);

        questionView = (TextView) view.findViewById(AppResources.IdRes.lbl_faq_question);
        answerView = (TextView) view.findViewById(AppResources.IdRes.lbl_faq_answer);
        imageView = (ImageView) view.findViewById(AppResources.IdRes.img_faq);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        questionView.setText(faq.question);
        answerView.setText(faq.answer);
        /*  Image */
        imageView.setVisibility(View.GONE);
    }

    public static final class FaqArguments {
        FAQ faq;
        boolean toolbarMargin = false;
    }
}
