package com.obnefen.upcyclingforum.ui.components

// No-op click handler for the button samples
private val onButtonSampleClick: () -> Unit = {}
