/*
 * Shows the questions from its arguments in a vertical RecyclerView. When one is chosen, it opens
 * a detail fragment through the hosting activity. It needs the faqList, color and toolbarMargin
 * arguments that FaqFragmentBuilder sets, and an activity that implements FragmentNavigator.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.pridedor.ui.model.FAQ;
import com.github.pridedor.ui.model.IFAQItem;

/** The list of questions; choosing one opens its answer. */
public final class FaqListFragment extends Fragment implements FaqAdapter.OnFaqClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.fragment_faq_list, container, false);
        Parcelable[] parcelables = getArguments().getParcelableArray("faqList");
        IFAQItem[] items = new IFAQItem[parcelables.length];
        // The items are copied into an IFAQItem array for the adapter; an element that is not an
        // IFAQItem makes arraycopy throw ArrayStoreException.
        System.arraycopy(parcelables, 0, items, 0, parcelables.length);
        RecyclerView list = (RecyclerView) view.findViewById(AppResources.IdRes.list_faq);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new FaqAdapter(getActivity(), items, getArguments().getInt("color"), this));
        return view;
    }

    @Override
    public void onFaqSelected(FAQ faq) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("faq", faq);
        // The toolbar flag is passed on so the answer screen gets the same setting as the list.
        arguments.putBoolean("toolbarMargin", getArguments().getBoolean("toolbarMargin"));
        FaqDetailFragment fragment = new FaqDetailFragment();
        fragment.setArguments(arguments);
        ((FragmentNavigator) getActivity()).navigateTo(fragment);
    }
}
