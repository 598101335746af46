package com.welrovan.hype.presentation.settings.category
