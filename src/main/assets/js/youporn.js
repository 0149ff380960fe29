// YouPorn: posts {title, thumb, mediaDefinitions: [{videoUrl, quality, format}]}, the list that the
// page's player setup script holds; the mp4 definition that only points at the list is loaded first.
(function () {
    var definitions = [];
    var scripts = document.querySelectorAll('script');
    for (var i = 0; i < scripts.length && definitions.length === 0; i++) {
        var text = scripts[i].textContent;
        var at = text.indexOf('mediaDefinition');
        var start = at < 0 ? -1 : text.indexOf('[', at);
        if (start < 0) {
            continue;
        }
        var depth = 0;
        for (var end = start; end < text.length; end++) {
            depth += text[end] === '[' ? 1 : (text[end] === ']' ? -1 : 0);
            if (depth === 0) {
                break;
            }
        }
        try {
            definitions = JSON.parse(text.substring(start, end + 1));
        } catch (e) {
        }
    }
    var title = document.querySelector('meta[property="og:title"]');
    var image = document.querySelector('meta[property="og:image"]');
    var result = {title: title ? title.content : document.title, thumb: image ? image.content : '', mediaDefinitions: definitions};
    var list = definitions.filter(function (item) {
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
