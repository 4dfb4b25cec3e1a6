// 팝업 동영상(미디어 005): YouTube iframe 이 재생되면 링크 클릭을 한 번 보고한다.
// msgSeq, linkId 는 BizPushPopView 가 페이지에 넣어 준다.
var bizpushReported = false;

function onYouTubeIframeAPIReady() {
    new YT.Player('bizpushIframe', {
        events: {
            'onStateChange': function (event) {
                if (event.data === YT.PlayerState.PLAYING && !bizpushReported) {
                    bizpushReported = true;
                    bizpushAndroidWeb.linkClick(msgSeq, linkId);
                }
            }
        }
    });
}

(function () {
    var tag = document.createElement('script');
    tag.src = 'https://www.youtube.com/iframe_api';
    document.getElementsByTagName('script')[0].parentNode.appendChild(tag);
})();
