// Pornhub: posts {title, thumb, mediaDefinitions: [{videoUrl, quality, format}]} from the player's
// flashvars object; the mp4 definition that only points at the list is loaded first.
(function () {
    var flashvars = null;
    for (var key in window) {
        if (key.indexOf('flashvars_') === 0) {
            flashvars = window[key];
            break;
        }
    }
    if (!flashvars || !flashvars.mediaDefinitions) {
        window.sendMessage.getVideos('{}');
        return;
    }
    var result = {title: flashvars.video_title, thumb: flashvars.image_url, mediaDefinitions: flashvars.mediaDefinitions};
    var list = flashvars.mediaDefinitions.filter(function (item) {
        return item.format === 'mp4' && item.videoUrl && typeof item.quality === 'object';
    })[0];
    if (!list) {
        window.sendMessage.getVideos(JSON.stringify(result));
        return;
    }
    var request = new XMLHttpRequest();
    request.open('GET', list.videoUrl);
    request.onload = function () {
        try {
            result.mediaDefinitions = JSON.parse(request.responseText);
        } catch (e) {
        }
        window.sendMessage.getVideos(JSON.stringify(result));
    };
    request.send();
})();
