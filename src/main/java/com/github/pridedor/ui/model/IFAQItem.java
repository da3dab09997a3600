package com.github.pridedor.ui.model;

import android.os.Parcelable;

/** A row of the FAQ list: a section title, a section end or a question. */
public interface IFAQItem extends Parcelable {
}
