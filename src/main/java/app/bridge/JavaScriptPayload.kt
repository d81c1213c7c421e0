package app.bridge

import app.nativeapi.NativeApiResponse

/** A payload handed from the app to the page's native-API callback. */
typealias JavaScriptPayload = NativeApiResponse
