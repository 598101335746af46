package com.welrovan.hype.presentation.nav

import kotlinx.serialization.Serializable

@Serializable
data object IconSetting
