// Hands the app's authorisation data to the page (run again at each load stage, so it only sets).
(function () {
    window.__marsWeixinAuth = { jsUuId: __MARS_JS_UUID__, ccd: __MARS_CC_DATA__ };
})();
