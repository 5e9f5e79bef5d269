package com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicy

import app.viewmodel.BaseViewModel

/** The privacy policy fragment's model; its binding sets nothing from it. */
class PrivacyPolicyFragmentVM : BaseViewModel<Any>()
