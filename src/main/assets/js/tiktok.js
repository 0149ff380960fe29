// TikTok: posts the page's item structs [{desc, author, video: {playAddr, downloadAddr, cover, ratio}}]
// from its rehydration data, or from the video elements when that data is missing.
(function () {
    var items = [];
    try {
        var universal = document.getElementById('__UNIVERSAL_DATA_FOR_REHYDRATION__');
        var sigi = document.getElementById('SIGI_STATE');
        if (universal) {
            var detail = JSON.parse(universal.textContent)['__DEFAULT_SCOPE__']['webapp.video-detail'];
            if (detail && detail.itemInfo) {
                items.push(detail.itemInfo.itemStruct);
            }
        } else if (sigi) {
            var modules = JSON.parse(sigi.textContent).ItemModule || {};
            for (var id in modules) {
                items.push(modules[id]);
            }
        }
    } catch (e) {
    }
    if (items.length === 0) {
        var videos = document.querySelectorAll('video');
        for (var i = 0; i < videos.length; i++) {
            var src = videos[i].currentSrc || videos[i].src;
            if (src && src.indexOf('http') === 0) {
                items.push({desc: document.title, video: {playAddr: src, cover: videos[i].poster}});
            }
        }
    }
    window.sendMessage.getVideos(JSON.stringify(items));
})();
