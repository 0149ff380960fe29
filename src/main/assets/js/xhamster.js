// xHamster: posts {title, thumb, sources}, the player's sources from the page's initials object
// (sources.standard.<codec>: [{quality, url}]).
(function () {
    var initials = window.initials || {};
    var settings = initials.xplayerSettings || {};
    var video = initials.videoModel || {};
    window.sendMessage.getVideos(JSON.stringify({
        title: video.title || document.title,
        thumb: video.thumbURL || '',
        sources: settings.sources || {}
    }));
})();
