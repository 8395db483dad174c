package com.gartefen.activity.fragment;

/**
 * An office's own page in its detail screen (the web page at "institution_url").
 */
public class InstitutionDetailFragment extends MyGovcenterWebViewFragment {
}
