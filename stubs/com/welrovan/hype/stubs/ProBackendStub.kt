// Stand-in for the purchase-verification server (pro-backend.example): it is not rebuilt, and every
// status or verify request gets the answer "not pro".
package com.welrovan.hype.stubs

class ProBackendStub : StubServer("hype.pro.url") {
    override fun answer(method: String, path: String, query: Map<String, String>, body: String): Reply =
        Reply(200, "{\"pro\":false,\"error\":\"not pro\"}")
}
