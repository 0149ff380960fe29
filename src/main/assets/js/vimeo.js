// Vimeo: loads the player config of the clip on the page and posts it as it is
// ({video: {title, thumbs}, request: {files: {progressive: [{url, quality}]}}}).
(function () {
    var configUrl = '';
    if (window.vimeo && vimeo.clip_page_config && vimeo.clip_page_config.player) {
        configUrl = vimeo.clip_page_config.player.config_url;
    } else {
        var id = location.pathname.match(/\/(\d+)/);
        if (id) {
            configUrl = 'https://player.vimeo.com/video/' + id[1] + '/config';
        }
    }
    if (!configUrl) {
        window.sendMessage.getVideos('{}');
        return;
    }
    var request = new XMLHttpRequest();
    request.open('GET', configUrl);
    request.onload = function () {
        window.sendMessage.getVideos(request.responseText);
    };
    request.send();
})();
