package app.myids.view

/** The finished document's detail (MyIdDetailFinishedNavigator): read-only, it leads nowhere. */
interface FinishNavigation
