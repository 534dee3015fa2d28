// Stand-in for Firebase Remote Config's settings (not served): the app only builds the defaults.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun build() = FirebaseRemoteConfigSettings()
    }
}
