package app.presentation.screens.base

/** Marks a presenter-side view contract by the screen contract [S] it drives; nothing is called through it. */
@Suppress("unused")
interface ScreenView<S>
