package com.renvolia.framework.adverts.google.admob;

/** This module has no layouts of its own. */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
