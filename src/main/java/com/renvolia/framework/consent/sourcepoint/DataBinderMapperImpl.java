package com.renvolia.framework.consent.sourcepoint;

/** This module has no layouts of its own. */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
