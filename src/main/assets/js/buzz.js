// The player's video elements, or the page's og:video (BuzzVideo and the sites whose fetchers extend FetchBuzz).
// Posts [{url, quality, fileName, extension, thumbUrl, avatar}] through sendMessage.getVideos.
(function () {
    var videos = [];
    var seen = {};
    function add(url, quality, thumb) {
        if (!url || url.indexOf('http') !== 0 || seen[url]) {
            return;
        }
        seen[url] = true;
        videos.push({url: url, quality: quality || '', fileName: document.title, extension: 'mp4', thumbUrl: thumb || '', avatar: ''});
    }
    var nodes = document.querySelectorAll('video, video source');
    for (var i = 0; i < nodes.length; i++) {
        var video = nodes[i].tagName === 'SOURCE' ? nodes[i].parentNode : nodes[i];
        var quality = nodes[i].getAttribute('label') || nodes[i].getAttribute('size') || (video.videoHeight ? video.videoHeight + 'p' : '');
        add(nodes[i].currentSrc || nodes[i].src, quality, video.poster);
    }
    var og = document.querySelector('meta[property="og:video"], meta[property="og:video:url"]');
    var image = document.querySelector('meta[property="og:image"]');
    if (videos.length === 0 && og) {
        add(og.content, '', image ? image.content : '');
    }
    window.sendMessage.getVideos(JSON.stringify(videos));
})();
