// Facebook (mobile site): inline videos carry {"src", "width", "height"} in their data-store
// attribute; photos are the large scontent images. Posts FetchBuzz's form through
// sendMessage.getVideos, and the page's scroll offset through sendMessage.onScroll.
(function () {
    window.onscroll = function () {
        window.sendMessage.onScroll(Math.round(window.scrollY));
    };
    var items = [];
    var seen = {};
    function add(url, quality, extension, thumb) {
        if (!url || url.indexOf('http') !== 0 || seen[url]) {
            return;
        }
        seen[url] = true;
        items.push({url: url, quality: quality || '', fileName: document.title, extension: extension, thumbUrl: thumb || '', avatar: ''});
    }
    var stores = document.querySelectorAll('[data-store]');
    for (var i = 0; i < stores.length; i++) {
        try {
            var store = JSON.parse(stores[i].getAttribute('data-store'));
            if (store.src) {
                var poster = stores[i].querySelector('i, img');
                var thumb = poster ? (poster.src || '') : '';
                add(store.src, store.height ? store.height + 'p' : '', 'mp4', thumb);
            }
        } catch (e) {
        }
    }
    var videos = document.querySelectorAll('video');
    for (var j = 0; j < videos.length; j++) {
        add(videos[j].currentSrc || videos[j].src, videos[j].videoHeight ? videos[j].videoHeight + 'p' : '', 'mp4', videos[j].poster);
    }
    if (items.length === 0) {
        var images = document.querySelectorAll('img');
        for (var k = 0; k < images.length; k++) {
            if (images[k].src.indexOf('scontent') > 0 && images[k].naturalWidth >= 300) {
                add(images[k].src, images[k].naturalWidth + 'x' + images[k].naturalHeight, 'jpg', images[k].src);
            }
        }
    }
    window.sendMessage.getVideos(JSON.stringify(items));
})();
