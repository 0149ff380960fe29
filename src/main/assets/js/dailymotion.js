// Dailymotion: posts the embed address of the video page; FetchDailyMotion reads its player config.
(function () {
    var url = location.href.indexOf('/video/') > 0 ? location.href.replace('.com', '.com/embed') : '';
    window.sendMessage.getVideos(url);
})();
